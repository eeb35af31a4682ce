/*
 * Turns a completed pull gesture into a pull-down load when a listener is set.
 */
package cn.callalin.android.ui.widget;

import android.widget.ListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CommonPullToRefreshListView pullListView;
    PullRefreshListener(CommonPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 执行下拉刷新
        if (pullListView.pullDownListener != null) {
            // loading is set first so scroll and tap loads wait until a show method clears it
            // after finishRefresh.
            pullListView.loading = true;
            pullListView.pullDownListener.onPullDown();
        }
    }
}
