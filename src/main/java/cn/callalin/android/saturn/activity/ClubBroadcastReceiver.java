/*
 * Dispatches on the broadcast action string for three topic events: sent, deleted and changed. For
 * a sent topic it reads the serialized topic list extra, for a deleted one the topic id extra with
 * 0 as its default, and for a changed one it only matches the action.
 */
package cn.callalin.android.saturn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

class ClubBroadcastReceiver extends BroadcastReceiver {

    final ClubMainActivity clubMainActivity;

    ClubBroadcastReceiver(ClubMainActivity clubMainActivity) {
        this.clubMainActivity = clubMainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS".equals(action)) {
            TopicListJsonData topicListJsonData = (TopicListJsonData) intent.getSerializableExtra("__topic_list_json_data__");
        } else if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(action)) {
            intent.getLongExtra("__topic_id__", 0L);
        } else if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equals(action)) {
        }
    }
}
