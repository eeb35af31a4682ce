package cn.callalin.android.saturn.topic.detail;

import android.widget.ListView;

import cn.callalin.android.saturn.helper.Analytics;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final TopicDetailActivity activity;

    PullRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The web view is reloaded first, then the topic and its first page of replies.
        Analytics.onEvent("帖子详情-下拉刷新");
        activity.reloadWebView();
        activity.detailLoader.loadFirstPage(activity.fromPush);
    }
}
