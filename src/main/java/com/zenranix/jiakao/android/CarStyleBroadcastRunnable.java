/*
 * Runs on the UI thread after CarStyleSaveRunnable has reset the data. It sends the car-style
 * change as a local broadcast, then leaves for the main screen once at least 1.5 seconds have
 * passed since the save began. If less time has passed, it schedules CarStyleDelayRunnable for the
 * remainder.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.config.ActivityTracker;

class CarStyleBroadcastRunnable implements Runnable {
    final CarStyleSaveRunnable parent;
    /**
     * Wall-clock time in milliseconds, taken before the cache was cleared.
     */
    final long startTime;

    CarStyleBroadcastRunnable(CarStyleSaveRunnable parent, long startTime) {
        this.parent = parent;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        /* 发出车型更改广播 */
        LocalBroadcastManager.getInstance(parent.styleActivity).sendBroadcast(new Intent("com.zenranix,jiakao.android.ACTION.CAR_STYLE_CHANGED"));

        /* 控制在UI中至少等待1.5秒 */
        long t2 = System.currentTimeMillis();
        if (t2 - startTime > 1500) {
            parent.styleActivity.exitToMain(parent.styleActivity.isFirstLogin);
        } else {
            // Example: if 400 ms have passed, the exit is posted 1100 ms later. At exactly 1500 ms
            // elapsed this branch is taken with a delay of 0.
            ActivityTracker.postOnUiThreadDelayed(new CarStyleDelayRunnable(this), 1500 - (t2 - startTime));
        }
    }
}
