/*
 * Handles http publish-topic links: topicType must be present and pass
 * TopicFlags.isPublishableType, then clubId, tagId and clubName are read as optional and the
 * publish screen is launched.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.saturn.topic.PublishLauncher;

final class PublishTopicHttpStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        UrlParams stub = UrlParams.parse(url);
        if (stub == null) {
            return false;
        }
        // The long is narrowed to int for the flag checks.
        int topicType = (int) stub.getLong("topicType", -1);
        if (topicType == -1) {
            return false;
        }

        // Example: topicType=1024 or 32768 passes, while 2048 alone is rejected.
        if (!TopicFlags.isPublishableType(topicType)) {
            return false;
        }

        long clubId = stub.getLong("clubId", -1);
        // A missing tagId stays -1 and is narrowed to int when passed on; a missing clubId stays
        // -1 and clubName stays null.
        long tagId = stub.getLong("tagId", -1);
        String clubName = stub.getString("clubName", null);

        Analytics.onEvent("ActivityStarter-" + "发表话题");
        PublishLauncher.launchPublish(topicType, clubId, clubName, null, (int) tagId);
        return true;
    }
}
