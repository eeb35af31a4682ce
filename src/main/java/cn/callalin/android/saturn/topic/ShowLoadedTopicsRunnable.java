/*
 * UI-thread handler for the first page of the filtered list. It reports the load to analytics,
 * then either fills the adapter, sets the cursor and reveals the list, or shows an empty-data tip
 * when nothing came back.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.helper.Analytics;

import java.util.List;

class ShowLoadedTopicsRunnable implements Runnable {
    final TopicFilterListActivity activity;
    final List list;
    final boolean hasMore;

    ShowLoadedTopicsRunnable(TopicFilterListActivity topicFilterListActivity, List topics, boolean hasMorePages) {
        activity = topicFilterListActivity;
        list = topics;
        hasMore = hasMorePages;
    }

    @Override
    public void run() {
        Analytics.trackLoad(activity.scrollLoader, list, hasMore);
        // The cursor is updated only in this branch, because updateLimitId reads the last element
        // and needs a non-empty list.
        if (MiscUtils.isNotEmptyCollection(list)) {
            activity.topicAdapter.getDataList().addAll(list);
            activity.topicAdapter.notifyDataSetChanged();
            activity.updateLimitId(list);
            activity.listView.setVisibility(View.VISIBLE);
            activity.loadingDataTipsView.hide();
        } else {
            activity.loadingDataTipsView.showTips("当前无数据兮");
        }
    }
}
