package cn.callalin.android.mars.uicore.base;

/**
 * 提供页面统计名
 */
public interface StatNameProvider {
    String getStatName();
}
