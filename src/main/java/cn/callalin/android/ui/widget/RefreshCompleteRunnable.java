/*
 * Closes the pull-to-refresh header once a pull-down load is done; finishRefresh posts it 200 ms
 * after the result arrives.
 */
package cn.callalin.android.ui.widget;

class RefreshCompleteRunnable implements Runnable {
    final CommonPullToRefreshListView pullListView;
    RefreshCompleteRunnable(CommonPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }
    @Override
    public void run() {
        pullListView.pullToRefresh.onRefreshComplete();
    }
}
