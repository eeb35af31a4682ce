/*
 * Shows the loading view alone, hiding the list, empty and error views; it does not touch the
 * loading flag, which callers set themselves.
 */
package cn.callalin.android.ui.widget;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final CommonPullToRefreshListView pullListView;
    ShowLoadingRunnable(CommonPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }
    @Override
    public void run() {
        pullListView.setVisibility(View.VISIBLE);
        pullListView.pullToRefresh.setVisibility(View.GONE);
        pullListView.loadingView.setVisibility(View.VISIBLE);
        pullListView.emptyView.setVisibility(View.GONE);
        pullListView.netErrorView.setVisibility(View.GONE);
    }
}
