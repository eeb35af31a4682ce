/*
 * Handles the custom club-detail scheme link: the clubId query parameter is parsed with
 * SchemeRouter.parseLongOrDefault, and a valid id opens ClubMainActivity from the stored
 * application. A missing or non-numeric clubId yields false and nothing is launched.
 */
package cn.callalin.android.saturn.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.saturn.activity.ClubMainActivity;

final class ClubDetailStarter implements UrlHandler.UrlStarter {
    final CallalinApplication application;

    ClubDetailStarter(CallalinApplication application) {
        this.application = application;
    }

    @Override
    public boolean start(Context context, String url) {
        Uri uri = Uri.parse(url);
        long clubId = SchemeRouter.parseLongOrDefault(uri.getQueryParameter("clubId"), -1);
        if (clubId == -1) {
            return false;
        }

        Analytics.onEvent("ActivityStarter-打开车友会详情");
        Intent intent = new Intent(application, ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        // Required since the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
        return true;
    }
}
