/*
 * Applies a car-style selection. When the school changed or this is the first login, it clears the
 * cache, resets the user settings and data, saves them, and passes the start time to
 * CarStyleBroadcastRunnable on the UI thread. Otherwise it exits straight to the main screen.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.utils.DataUtils;

class CarStyleSaveRunnable implements Runnable {
    final SelectCarStyle styleActivity;

    CarStyleSaveRunnable(SelectCarStyle styleActivity) {
        this.styleActivity = styleActivity;
    }

    @Override
    public void run() {
        if (styleActivity.isSchoolChanged() || styleActivity.isFirstLogin) {
            // Taken before the resets, so their running time counts toward the 1.5 second minimum
            // wait.
            long t = System.currentTimeMillis();

            MyApplication.getInstance().clearCache();

            styleActivity.userSettings.setPercent(100);

            styleActivity.userSettings.resetSettings();

            styleActivity.userSettings.resetTopAd();

            styleActivity.userSettings.setTabDotShown(false);

            // Writes out the percent, reset and dot changes made just above in one call.
            styleActivity.userSettings.save();

            DataUtils.resetData();

            ActivityTracker.postOnUiThread(new CarStyleBroadcastRunnable(this, t));
        } else {
            /* 如果是没有重新选择过车型，则直接返回 */
            styleActivity.exitToMain(false);
        }
    }
}
