/*
 * Background request for the first page of the filtered topic list. It calls TopicApi without
 * paging params and passes the page to onDataLoaded; on any exception it posts LoadFailedRunnable
 * to show a retry tip.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.api.paging.PageResult;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

class TopicLoadRunnable implements Runnable {
    final TopicFilterListActivity activity;

    TopicLoadRunnable(TopicFilterListActivity topicFilterListActivity) {
        activity = topicFilterListActivity;
    }

    @Override
    public void run() {
        try {
            // Null params request the first page; later pages send a cursor built from limitId.
            PageResult<TopicListJsonData> page = activity.topicApi.getTopicList(activity.clubId, activity.topicType, activity.tagId, null);
            activity.onDataLoaded(page.getList(), page.hasMore());
        } catch (Exception e) {
            e.printStackTrace();
            ActivityTracker.postOnUiThread(new LoadFailedRunnable(this));
        }
    }
}
