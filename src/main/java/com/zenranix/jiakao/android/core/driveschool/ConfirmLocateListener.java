/*
 * Confirms the located city on click. When SelectCity has no located result, or its city code is
 * empty, only a log message is written; otherwise fresh AreaData objects for the province and the
 * city are built from the result, and onCityPicked runs.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.data.AreaData;

class ConfirmLocateListener implements View.OnClickListener {
    final SelectCity city;

    ConfirmLocateListener(SelectCity selectCity) {
        city = selectCity;
    }

    public void onClick(View v) {
        // 将定位结果选中
        if (city.locatedCity == null || !MiscUtils.isNotEmpty(city.locatedCity.getCityCode())) {
            MiscUtils.logMessage("定位失败！");
        } else {
            city.selectedProvince = new AreaData(city.locatedCity.getProvince());
            city.selectedCity = new AreaData(city.locatedCity.getCityName(), city.locatedCity.getCityCode());

            city.onCityPicked();
        }
    }
}
