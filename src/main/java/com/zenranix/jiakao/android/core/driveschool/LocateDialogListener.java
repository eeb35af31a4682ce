/*
 * Callback for the locate dialog: both buttons log their own event and show failMessage through
 * showLocateResult, and the positive button also selects the province and city looked up from
 * locatedCity.
 */
package com.zenranix.jiakao.android.core.driveschool;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.db.AreaDataHelper;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class LocateDialogListener implements RabbitDialog.DialogCallback {
    final SelectCity city;
    final String failMessage;

    LocateDialogListener(SelectCity selectCity, String failmessage) {
        city = selectCity;
        failMessage = failmessage;
    }

    @Override
    public void onPositiveClick() {
        JiakaoUtils.onEvent("首次进入流程-选择城市-重新定位-确定");
        city.showLocateResult(failMessage);
        // Needs locatedCity to be set, since its province name and city code are read here; the
        // lookups go through AreaDataHelper instead of building new AreaData.
        city.selectedProvince = AreaDataHelper.findProvinceByName(city.locatedCity.getProvince());
        city.selectedCity = AreaDataHelper.findCityByCode(city.locatedCity.getCityCode());
    }

    @Override
    public void onNegativeClick() {
        JiakaoUtils.onEvent("首次进入流程-选择城市-重新定位-取消");
        city.showLocateResult(failMessage);
    }
}
