/*
 * Background request for the next page of the filtered topic list. It sends the activity's limitId
 * as the cursor and hands the page to postLoadedTopics, which appends it on the UI thread.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.api.paging.PageParams;
import cn.callalin.android.core.api.paging.PageResult;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

class FetchMoreRunnable implements Runnable {
    final TopicFilterListActivity activity;

    FetchMoreRunnable(TopicFilterListActivity topicFilterListActivity) {
        activity = topicFilterListActivity;
    }

    @Override
    public void run() {
        try {
            PageParams params = new PageParams();
            params.setCursor(activity.limitId + "");
            PageResult<TopicListJsonData> page = activity.topicApi.getTopicList(activity.clubId, activity.topicType, activity.tagId, params);
            activity.postLoadedTopics(page.getList(), page.hasMore());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
