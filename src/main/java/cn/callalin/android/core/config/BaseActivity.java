package cn.callalin.android.core.config;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.annotation.Injector;

/**
 * Activity 基类：执行注解注入（@Extra、@ContentView、@ViewById、@Click、@AfterViews），
 * 在 onResume/onPause 记录页面统计（页面名取 getStatName）。
 */
public abstract class BaseActivity extends FragmentActivity implements StatNameProvider {

    private boolean afterViewsCalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the tracker know the application even when the Application class did not set it.
        ActivityTracker.setApplication(getApplication());
        Injector.injectExtras(this, BaseActivity.class, getIntent().getExtras());
        int layoutId = Injector.getContentViewId(this, BaseActivity.class, this);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
    }

    /**
     * 每次 setContentView 后重新注入 View；@AfterViews 只在第一次调用
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(isFitsSystemWindow());
        }
        View root = getWindow().getDecorView();
        Injector.injectViews(this, BaseActivity.class, root);
        if (!afterViewsCalled) {
            afterViewsCalled = true;
            Injector.callAfterViews(this, BaseActivity.class);
        }
    }

    /**
     * 内容根布局是否为系统栏留出空间，默认true
     */
    protected boolean isFitsSystemWindow() {
        return true;
    }

    /**
     * 设置状态栏颜色（Android 5.0 起有效）
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.onPageStart(this, getStatName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatHelper.onPageEnd(this, getStatName());
    }
}
