/*
 * Custom-scheme twin of the http publish handler: it reads topicType, clubId, tagId and clubName
 * from the query string via Uri and SchemeRouter.parseLongOrDefault, rejects missing or
 * non-publishable types and launches publishing.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.saturn.topic.PublishLauncher;

final class PublishTopicStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A missing or non-numeric topicType becomes -1 and is rejected.
        int topicType = (int) SchemeRouter.parseLongOrDefault(uri.getQueryParameter("topicType"), -1);
        if (topicType == -1) {
            return false;
        }

        // Example: 5120 (1024 plus 4096) passes; 65536 alone fails.
        if (!TopicFlags.isPublishableType(topicType)) {
            return false;
        }

        long clubId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("clubId"), -1);
        long tagId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("tagId"), -1);
        // Null when absent, and passed on as is.
        String clubName = uri.getQueryParameter("clubName");

        Analytics.onEvent("ActivityStarter-" + "发表话题");
        PublishLauncher.launchPublish(topicType, clubId, clubName, null, (int) tagId);
        return true;
    }
}
