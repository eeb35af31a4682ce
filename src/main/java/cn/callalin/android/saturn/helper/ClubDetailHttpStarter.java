/*
 * Handles http club-detail links: it reads clubId from the URL's parameters, records an analytics
 * event and opens ClubMainActivity for that club, returning false when the parameters can't be
 * parsed or carry no usable clubId.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.UrlParams;
import cn.callalin.android.saturn.activity.ClubMainActivity;

final class ClubDetailHttpStarter implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String url) {
        UrlParams stub = UrlParams.parse(url);
        if (stub == null) {
            return false;
        }
        // -1 marks a missing or unreadable clubId, so a link that literally carries clubId=-1 is
        // also rejected.
        long clubId = stub.getLong("clubId", -1);
        if (clubId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-打开车友会详情");
        Intent intent = new Intent(ActivityTracker.getContext(), ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        // NEW_TASK lets startActivity succeed even when ActivityTracker's context is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTracker.getContext().startActivity(intent);
        return true;
    }
}
