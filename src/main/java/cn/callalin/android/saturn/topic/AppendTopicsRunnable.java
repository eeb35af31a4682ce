/*
 * Appends a further page of topics to the filtered list's adapter on the UI thread. It then moves
 * the paging cursor to the new last item and reports the load, with its has-more flag, through
 * Analytics.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.helper.Analytics;

import java.util.List;

class AppendTopicsRunnable implements Runnable {
    final TopicFilterListActivity activity;
    final List list;
    final boolean hasMore;

    AppendTopicsRunnable(TopicFilterListActivity topicFilterListActivity, List topics, boolean hasMorePages) {
        activity = topicFilterListActivity;
        list = topics;
        hasMore = hasMorePages;
    }

    @Override
    public void run() {
        activity.topicAdapter.getDataList().addAll(list);
        activity.topicAdapter.notifyDataSetChanged();
        activity.updateLimitId(list);
        Analytics.trackLoad(activity.scrollLoader, list, hasMore);
    }
}
