/*
 * Passes pull gestures from the refresh library to the list view's FetchMoreView listener. A pull
 * down calls onPullToRefresh when a listener is set, and a pull up does nothing.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.widget.ListView;

import com.handmark.pulltorefresh.comment.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final FetchMoreListView owner;

    PullRefreshListener(FetchMoreListView owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (this.owner.listener != null) {
            this.owner.listener.onPullToRefresh();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
