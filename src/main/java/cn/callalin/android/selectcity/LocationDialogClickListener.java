/*
 * Click handler for the confirm dialog shown at startup when a valid cached location exists; a
 * click finishes the activity through finishWithLocation, returning that location's city to the
 * caller.
 */
package cn.callalin.android.selectcity;

import android.content.DialogInterface;

import cn.callalin.android.core.location.LocationResult;

/**
 * 自动定位时候的弹出窗口
 */
class LocationDialogClickListener implements DialogInterface.OnClickListener {
    final SelectCityStartupActivity activity;
    final LocationResult locationResult;
    LocationDialogClickListener(SelectCityStartupActivity activity,LocationResult locationResult){
        this.activity = activity;
        this.locationResult = locationResult;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishWithLocation(locationResult);
    }
}
