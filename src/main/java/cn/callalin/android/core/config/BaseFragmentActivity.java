package cn.callalin.android.core.config;

/**
 * 承载 Fragment 的 Activity 基类（support FragmentActivity），行为同 {@link BaseActivity}。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
