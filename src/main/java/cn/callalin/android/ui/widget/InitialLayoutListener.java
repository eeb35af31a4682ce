/*
 * Starts the first load once the view has been laid out, preferring the retry listener over load
 * more and showing the loading view first; with neither listener set nothing loads.
 */
package cn.callalin.android.ui.widget;

import android.view.ViewTreeObserver;

class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommonPullToRefreshListView pullListView;
    InitialLayoutListener(CommonPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }
    @Override
    public void onGlobalLayout() {
        // Removed at once so later layout passes do not restart loading.
        pullListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (pullListView.retryListener != null) {
            pullListView.showLoadingView();
            pullListView.loading = true;
            pullListView.retryListener.onRetry();
        } else if (pullListView.loadMoreListener != null) {
            // 执行加载数据
            pullListView.showLoadingView();
            pullListView.loadMore();
        }
    }
}
