package cn.callalin.android.mars.student.ui.base;

/**
 * 带分享按钮、标题下有副标题的页面，加载状态用布局里自带的 LoadView（getLoadViewId）
 */
public abstract class RootActivity extends BaseShareActivity {

    @Override
    protected abstract int getLoadViewId();
}
