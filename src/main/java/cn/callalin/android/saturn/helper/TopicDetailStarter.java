/*
 * Custom-scheme version of the topic detail handler: it parses topicId from the query with
 * SchemeRouter.parseLongOrDefault, carries over fromType and opens TopicDetailActivity from the
 * stored application. A missing or invalid topicId returns false.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

final class TopicDetailStarter implements UrlHandler.UrlStarter {
    final CallalinApplication application;

    TopicDetailStarter(CallalinApplication application) {
        this.application = application;
    }

    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        long topicId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("topicId"), -1);
        if (topicId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-打开帖子详情");
        Intent intent = new Intent(application, TopicDetailActivity.class);
        intent.putExtra("__topic_id__", topicId);
        intent.putExtra("_from_type__", uri.getQueryParameter("fromType"));
        // Needed because the application context has no activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        return true;
    }

}
