package cn.callalin.android.core.config;

/**
 * 带页面统计的 Activity 基类，统计与注入都由 {@link BaseActivity} 完成。
 */
public abstract class BaseStatActivity extends BaseActivity {
}
