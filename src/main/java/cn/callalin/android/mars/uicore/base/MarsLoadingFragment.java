package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.view.loadview.LoadView;

/**
 * 带加载状态的 Fragment：getLoadViewId 为 0 时在布局上盖一个 LoadView，否则用布局里的那个。
 * showLoading 显示加载中，出错时点击重试调用 onReload（默认交给 onRefresh）。
 */
public abstract class MarsLoadingFragment extends MarsBaseFragment {
    private LoadView loadView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        View root = content;
        if (getLoadViewId() != 0) {
            loadView = (LoadView) content.findViewById(getLoadViewId());
        } else {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.addView(content);
            loadView = new LoadView(inflater.getContext());
            frame.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root = frame;
        }
        loadView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReload();
            }
        });
        return root;
    }

    protected int getLoadViewId() {
        return 0;
    }

    public void onReload() {
        onRefresh();
    }

    public void onRefresh() {
    }

    public void onNetworkError() {
        showErrorView();
    }

    public void showLoadingView() {
        loadView.showLoading();
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    public void showLoadingProgress() {
        showLoadingView();
    }

    @Override
    public void hideLoading() {
        hideLoadView();
    }

    public void hideLoadView() {
        loadView.hide();
    }

    public void showContent() {
        hideLoadView();
    }

    public void showEmptyView() {
        loadView.showEmpty();
    }

    public void hideEmptyView() {
        hideLoadView();
    }

    public void showErrorView() {
        loadView.showError();
    }

    public void showNetError() {
        showErrorView();
    }
}
