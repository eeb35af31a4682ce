/*
 * Reacts to local broadcasts for the open topic: a sent reply, topic deletion, topic changes,
 * comment deletion and favor changes. Reply, deletion and change broadcasts are matched against
 * activity.topicId, favor broadcasts against topicData's id, and comment deletion has no topic
 * check. It changes the activity's adapter and topicData directly and relies on the activity's
 * helpers to refresh views.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.manager.TopicManagerData;

class TopicDetailReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    TopicDetailReceiver(TopicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS".equals(action)) {
            long topicId = intent.getLongExtra("__topic_id__", -1);
            if (activity.topicId == topicId) {
                // A broadcast without the comment payload is ignored.
                Serializable se = intent.getSerializableExtra("__comment_list_json_data__");
                if (se != null) {
                    CommentListJsonData commentData = (CommentListJsonData) se;
                    activity.addNewComment(commentData);
                }
            }
        } else if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(action)) {
            if (intent.getLongExtra("__topic_id__", 0) == activity.topicId) {
                // Finishes through ActivityFinishTask posted to the UI thread.
                ActivityTracker.postOnUiThread(new ActivityFinishTask(this));
            }
        } else if ("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED".equals(action) && intent.getLongExtra("__topic_id__", 0) == activity.topicId) {
            final TopicManagerData managerData = (TopicManagerData) intent.getSerializableExtra("__topic_content__");
            // Copies the changed fields into the loaded topicData, then rebuilds the header and
            // reapplies the lock state to the list and the bottom bar.
            ManagerUtils.copyTopicManagerData(managerData, activity.topicData);
            // 刷新头部
            activity.refreshHeader(activity.topicData, activity);
            activity.adapter.setTopicLocked(activity.topicData.isLocked());
            activity.adapter.notifyDataSetChanged();
            activity.updateSendViewVisibility();
        } else if ("cn.callalin.android.saturn.ACTION_COMMENT_DELETED".equals(action)) {
            long commentId = intent.getLongExtra("__comment_id__", 0);
            if (commentId > 0) {
                activity.adapter.removeComment(commentId);
                activity.adapter.notifyDataSetChanged();
            }
        } else if ("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE".equalsIgnoreCase(action)) {
            long topicId = intent.getLongExtra("__topic_id__", 0);
            // Needs topicData loaded; the flag only steers the next favor tap, and the button's
            // selected state is not updated here.
            if (topicId > 0 && topicId == activity.topicData.getTopicId()) {
                activity.topicData.setFavorable(true);
            }
        } else if ("cn.callalin.android.saturn.ACTION_FAVOR".equalsIgnoreCase(action)) {
            long topicId = intent.getLongExtra("__topic_id__", 0);
            if (topicId > 0 && topicId == activity.topicData.getTopicId()) {
                activity.topicData.setFavorable(false);
            }
        }
    }
}
