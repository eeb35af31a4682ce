/*
 * Background step of locating: it asks LocationHelper for a location, passing 10 * 1000L, and
 * waits for the returned result, then posts a LocateResultTask holding that result, possibly null,
 * to the UI thread.
 */
package com.zenranix.jiakao.android.core.driveschool;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;

class LocateTask implements Runnable {
    final SelectCity city;

    LocateTask(SelectCity selectCity) {
        city = selectCity;
    }

    public void run() {
        LocationResult locateResult = LocationHelper.requestLocation(10 * 1000L);
        ActivityTracker.postOnUiThread(new LocateResultTask(this, locateResult));
    }
}
