/*
 * Once the app list arrives, asks MoonManager to check launch triggers for the activity with a
 * RunDaysEvent named "moon1"; the list itself is not read.
 */
package com.zenranix.jiakao.android.main;

import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.event.RunDaysEvent;

import java.util.List;

class MoonLaunchCallback implements ResultCallback<List<App>> {

    final MainActivity activity;

    MoonLaunchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedValue(List<App> apps) {
        MoonManager.getInstance().checkForLaunchTrigger(activity, new RunDaysEvent("moon1"));
    }
}
