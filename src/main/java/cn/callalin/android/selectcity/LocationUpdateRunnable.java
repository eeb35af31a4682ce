/*
 * Runnable that LocationFetchTask posts through runOnUiThread once a location fetch returns,
 * because views may only change on the UI thread. It takes the panel out of its locating state and
 * shows the fetched city or the failure text.
 */
package cn.callalin.android.selectcity;

import cn.callalin.android.core.location.LocationResult;

/**
 * 定位完成后在主线程更新定位结果
 */
class LocationUpdateRunnable implements Runnable {
    final SelectCityStartupActivity.LocationFetchTask task;
    final SelectCityStartupActivity activity;
    final LocationResult locationResult;
    LocationUpdateRunnable(SelectCityStartupActivity.LocationFetchTask task, SelectCityStartupActivity activity, LocationResult locationResult){
        this.task = task;
        this.activity = activity;
        this.locationResult = locationResult;
    }
    @Override
    public void run() {
        activity.updateLocationView(false, locationResult);
    }
}
