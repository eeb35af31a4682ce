/*
 * Leaves the guide screen: a user with no stored car style goes to SelectCarStyle flagged as a
 * first login, others go to MainActivity and fire the MoonManager launch trigger.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.moon.MoonManager;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.main.MainActivity;

class GuideStartRunnable implements Runnable {
    final GuideActivity1 activity;


    GuideStartRunnable(GuideActivity1 guideActivity1) {
        activity = guideActivity1;
    }

    @Override
    public void run() {
        MyApplication application = MyApplication.getInstance();
        // Without an application instance nothing starts and the finish below is skipped, so the
        // guide stays open.
        if (application == null) {
            return;
        }

        String carStyle = application.getUserSettings().getStoredCarStyle();
        if (MiscUtils.isEmpty(carStyle)) {
            Intent intent = new Intent(activity, SelectCarStyle.class);
            intent.putExtra("sfirst_login", true);
            activity.startActivity(intent);
        } else {

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);

            MoonManager.getInstance().launchTrigger(activity);
        }
        // Finishing in both branches keeps the guide out of the back stack.
        activity.finish();
    }
}
