package cn.callalin.android.core.config;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.StatHelper;
import cn.callalin.android.core.annotation.Injector;

/**
 * Fragment 基类：onCreate 注入 arguments 中的 @Extra，onCreateView 加载 @ContentView 布局，
 * onViewCreated 注入 @ViewById/@Click 并调用 @AfterViews；onResume/onPause 记录页面统计。
 */
public abstract class BaseFragment extends Fragment implements StatNameProvider {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.injectExtras(this, BaseFragment.class, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = Injector.getContentViewId(this, BaseFragment.class, inflater.getContext());
        if (layoutId != 0) {
            return inflater.inflate(layoutId, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.injectViews(this, BaseFragment.class, view);
        Injector.callAfterViews(this, BaseFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.onPageStart(getActivity(), getStatName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.onPageEnd(getActivity(), getStatName());
    }
}
