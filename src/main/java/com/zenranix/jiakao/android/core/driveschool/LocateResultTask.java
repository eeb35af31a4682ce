/*
 * Applies a location result on the UI thread. A missing result, or one with an empty city name,
 * shows "定位失败" through showLocateResult; a usable result becomes SelectCity's locatedCity, and its
 * city name is passed to confirmLocatedCity.
 */
package com.zenranix.jiakao.android.core.driveschool;

import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;

class LocateResultTask implements Runnable {
    final LocateTask locateTask;
    final LocationResult locateResult;

    LocateResultTask(LocateTask locateTask1, LocationResult locateResult1) {
        locateTask = locateTask1;
        locateResult = locateResult1;
    }

    public void run() {
        if (locateResult == null || !MiscUtils.isNotEmpty(locateResult.getCityName())) {
            locateTask.city.showLocateResult("定位失败");
        } else {
            locateTask.city.locatedCity = locateResult;
            locateTask.city.locatedCity.setCityName(locateResult.getCityName());
            locateTask.city.locatedCity.setCityCode(locateResult.getCityCode());
            locateTask.city.locatedCity.setProvince(locateResult.getProvince());
            locateTask.city.confirmLocatedCity(locateTask.city.locatedCity.getCityName());
        }
    }
}
