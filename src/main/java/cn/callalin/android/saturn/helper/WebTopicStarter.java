/*
 * Turns a web topic page URL into the native topic detail screen, reading topicId from its
 * parameters and opening TopicDetailActivity with NEW_TASK from ActivityTracker's context.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

final class WebTopicStarter implements UrlHandler.UrlStarter {

    @Override
    public boolean start(Context context, String url) {
        // A missing topicId gives -1, and the URL is left unhandled.
        long topicId = UrlParams.parse(url).getLong("topicId", -1);
        if (topicId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-打开帖子详情");
        Intent intent = new Intent(ActivityTracker.getContext(), TopicDetailActivity.class);
        // Unlike the other detail routes, no fromType extra is set.
        intent.putExtra("__topic_id__", topicId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTracker.getContext().startActivity(intent);

        return true;
    }

}
