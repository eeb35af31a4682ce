/*
 * Handles http tag-filter links: both clubId and tagId are required, and the filtered topic list
 * opens in TopicFilterListActivity titled with tagName.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.saturn.topic.TopicFilterListActivity;

final class TopicTagListHttpStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        UrlParams stub = UrlParams.parse(url);
        if (stub == null) {
            return false;
        }
        long clubId = stub.getLong("clubId", -1);
        if (clubId == -1) {
            return false;
        }
        // Checked after clubId, so a link missing either one is refused.
        long tagId = stub.getLong("tagId", -1);
        if (tagId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-点击标签过滤");
        Intent intent = new Intent(ActivityTracker.getContext(), TopicFilterListActivity.class);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__tag_id__", tagId);
        // Topic type 0 and filter type 1 are fixed for every link on this route; only club, tag
        // and title vary.
        intent.putExtra("__topic_type__", 0);
        // The title is null when the link has no tagName.
        intent.putExtra("__title__", stub.getString("tagName", null));
        intent.putExtra("__filter_type__", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ActivityTracker.getContext().startActivity(intent);
        return true;
    }
}
