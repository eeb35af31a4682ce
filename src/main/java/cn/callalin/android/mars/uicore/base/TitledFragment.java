package cn.callalin.android.mars.uicore.base;

/**
 * 放在标签页里的 Fragment，getTitle 是标签上的文字
 */
public abstract class TitledFragment extends MarsBaseFragment {
    public abstract String getTitle();
}
