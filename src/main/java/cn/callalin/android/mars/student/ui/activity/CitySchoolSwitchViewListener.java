/*
 * Toggles the city school screen between its list and map fragments based on the activity's
 * showingList flag, logging a separate tracking event for each direction.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

class CitySchoolSwitchViewListener implements View.OnClickListener {

    final CitySchoolActivity activity;

    CitySchoolSwitchViewListener(CitySchoolActivity citySchoolActivity) {
        this.activity = citySchoolActivity;
    }

    @Override
    public void onClick(View v) {
        // The early return after switching to the map keeps the list branch and its event from
        // also running.
        if (this.activity.showingList) {
            this.activity.showMapFragment();
            EventTracker.onEvent("驾校列表页-切换地图");
            return;
        }
        this.activity.showListFragment();
        EventTracker.onEvent("驾校地图页-切换列表");
    }
}
