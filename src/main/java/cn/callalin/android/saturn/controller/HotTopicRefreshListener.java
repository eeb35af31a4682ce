/*
 * Routes a pull-to-refresh gesture on the hot-topic list to a full reload through
 * HotTopicController.loadData, ignoring the view that fired it.
 */
package cn.callalin.android.saturn.controller;

import android.widget.ListView;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

class HotTopicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HotTopicController parent;

    HotTopicRefreshListener(HotTopicController parent) {
        this.parent = parent;
    }

    public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
        parent.loadData();
    }
}
