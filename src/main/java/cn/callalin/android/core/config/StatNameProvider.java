package cn.callalin.android.core.config;

/**
 * 提供页面统计名
 */
public interface StatNameProvider {
    String getStatName();
}
