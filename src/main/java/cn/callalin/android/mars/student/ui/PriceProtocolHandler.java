/*
 * Opens the price list screen for a routed link by starting PriceActivity from the current tracked
 * activity. The link text is only logged and takes no part in routing; any exception is printed,
 * and start reports false.
 */
package cn.callalin.android.mars.student.ui;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.ui.activity.PriceActivity;

final class PriceProtocolHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        LogUtils.i("mars_student", "protocol = " + s);
        try {
            // 进入价格页面
            PriceActivity.start(ActivityTracker.getCurrentActivity());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
