/*
 * Routes the three topic broadcasts to the owning controller's hooks: deletions go to
 * onTopicDeleted, successful sends to onTopicSent, and changes to onTopicChanged. Each branch
 * checks its own action independently, ignoring case. A broadcast is dropped when an extra that
 * its branch requires is missing.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.TopicManagerData;

class TopicChangeReceiver extends BroadcastReceiver {
    final TopicListBaseController owner;

    TopicChangeReceiver(TopicListBaseController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_DELETED")) {
            // -1 is the default for a missing extra, so a deletion broadcast without a topic id is
            // dropped.
            long topicId = intent.getLongExtra("__topic_id__", -1);
            if (topicId != -1) {
                owner.onTopicDeleted(topicId);
            }
        }
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS")) {
            TopicListJsonData topic = (TopicListJsonData) intent.getSerializableExtra("__topic_list_json_data__");
            // A send broadcast without the topic payload is ignored.
            if (topic != null) {
                owner.onTopicSent(topic);
            }
        }
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED")) {
            int changedType = intent.getIntExtra("__topic_changed_type__", -1);
            if (changedType != -1) {
                long topicId = intent.getLongExtra("__topic_id__", -1);
                if (topicId != -1) {
                    TopicManagerData topicManagerData = (TopicManagerData) intent.getSerializableExtra("__topic_content__");
                    // Only change type 2 is forwarded; the topic content extra may be null and is
                    // passed on as it is.
                    if (changedType == 2) {
                        owner.onTopicChanged(topicId, topicManagerData);
                    }
                }
            }
        }
    }
}
