/*
 * Custom-scheme version of the tag filter handler: it parses clubId and tagId with
 * SchemeRouter.parseLongOrDefault, refuses the link if either is missing or non-numeric, and opens
 * TopicFilterListActivity from the stored application with tagName as the title.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.topic.TopicFilterListActivity;

final class TopicTagListStarter implements UrlHandler.UrlStarter {
    final CallalinApplication application;

    TopicTagListStarter(CallalinApplication application) {
        this.application = application;
    }

    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        long clubId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("clubId"), -1);
        if (clubId == -1) {
            return false;
        }
        // Example: "?clubId=3&tagId=9&tagName=x" opens club 3 filtered to tag 9, while "?clubId=3"
        // alone returns false.
        long tagId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("tagId"), -1);
        if (tagId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-点击标签过滤");
        Intent intent = new Intent(application, TopicFilterListActivity.class);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__tag_id__", tagId);
        // Fixed values shared with the http variant, so both routes open the same filter view.
        intent.putExtra("__topic_type__", 0);
        intent.putExtra("__title__", uri.getQueryParameter("tagName"));
        intent.putExtra("__filter_type__", 1);
        // Required because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);

        return true;
    }
}
