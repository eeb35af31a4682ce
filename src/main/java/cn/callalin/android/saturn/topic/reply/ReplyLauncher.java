package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.activity.ReplyTopicLayoutActivity;

/**
 * Opens the reply screen of a topic, for the topic itself or for one of its replies; the hint is
 * shown in the empty input. Nobody signed in gets the login screen instead.
 */
public class ReplyLauncher {

    private ReplyLauncher() {
    }

    /**
     * Replies to the reply commentId (-1 for the topic itself).
     */
    public static void launch(String hint, long topicId, int topicType, long commentId) {
        start(hint, topicId, topicType, commentId, -1);
    }

    /**
     * Replies to the topic; with a request code of 0 or more the current activity gets the result.
     */
    public static void launch(String hint, long topicId, int topicType, int requestCode) {
        start(hint, topicId, topicType, -1, requestCode);
    }

    public static void launchReply(String hint, long topicId, int topicType, long commentId) {
        launch(hint, topicId, topicType, commentId);
    }

    private static void start(String hint, long topicId, int topicType, long commentId, int requestCode) {
        if (LoginHelper.needLogin("回复")) {
            return;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        Context context = activity == null ? ActivityTracker.getContext() : activity;
        Intent intent = new Intent(context, ReplyTopicLayoutActivity.class);
        intent.putExtra("__topic_id__", topicId);
        intent.putExtra("__comment_id__", commentId);
        intent.putExtra("__topic_type__", topicType);
        intent.putExtra("__title__", hint);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }
}
