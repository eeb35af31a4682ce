/*
 * Toggles the city coach screen between list and map: the activity's showingList flag picks which
 * fragment to show next, and each direction logs its own tracking event.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

class CityCoachSwitchViewListener implements View.OnClickListener {

    final CityCoachActivity activity;

    CityCoachSwitchViewListener(CityCoachActivity cityCoachActivity) {
        this.activity = cityCoachActivity;
    }

    @Override
    public void onClick(View v) {
        // When the list is showing, switch to the map and return early; otherwise fall through to
        // showing the list.
        if (this.activity.showingList) {
            this.activity.showMapFragment();
            EventTracker.onEvent("教练列表页-切换地图");
            return;
        }
        this.activity.showListFragment();
        EventTracker.onEvent("教练地图页-切换列表");
    }
}
