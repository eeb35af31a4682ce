/*
 * Removes a deleted topic from the filter list's adapter when the topic-deleted broadcast arrives,
 * then refreshes the list.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopicDeletedReceiver extends BroadcastReceiver {

    final TopicFilterListActivity activity;

    TopicDeletedReceiver(TopicFilterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long topicId;
        // The id is read only when the action matches. A missing extra defaults to 0 and, like any
        // non-positive id, is ignored.
        if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(intent.getAction())
                && (topicId = intent.getLongExtra("__topic_id__", 0L)) > 0) {
            this.activity.topicAdapter.removeTopicById(topicId);
            this.activity.topicAdapter.notifyDataSetChanged();
        }
    }
}
