package cn.callalin.android.im.ui.fragment;

/**
 * 即时消息界面的 Fragment 基类，页面统计名默认取类名
 */
public abstract class BaseFragment extends cn.callalin.android.core.config.BaseFragment {

    @Override
    public String getStatName() {
        return getClass().getSimpleName();
    }
}
