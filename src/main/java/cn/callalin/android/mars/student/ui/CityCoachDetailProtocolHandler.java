/*
 * Opens the city coach detail screen for a routed link, starting CityCoachDetailActivity from the
 * current tracked activity rather than from the passed context.
 */
package cn.callalin.android.mars.student.ui;

import android.content.Context;
import android.net.Uri;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.ui.activity.CityCoachDetailActivity;

final class CityCoachDetailProtocolHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        LogUtils.i("mars_student", "protocol = " + s);
        try {
            Uri uri = Uri.parse(s);
            // A missing id returns null and a non-numeric one fails to parse; either way parseLong
            // throws, and start reports false.
            String id = uri.getQueryParameter("id");
            // 进入同城教练详情
            CityCoachDetailActivity.start(ActivityTracker.getCurrentActivity(), Long.parseLong(id));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
