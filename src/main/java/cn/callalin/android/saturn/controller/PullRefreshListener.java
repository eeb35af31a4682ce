/*
 * Bridges the pull-to-refresh gesture to the owning controller: each pull calls its loadData,
 * whichever refresh view fired.
 */
package cn.callalin.android.saturn.controller;

import android.widget.ListView;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AdapterListController owner;

    PullRefreshListener(AdapterListController owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadData();
    }
}
