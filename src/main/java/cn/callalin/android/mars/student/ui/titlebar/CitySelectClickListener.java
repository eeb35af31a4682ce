/*
 * Click handler for the city title in the top bar. It opens the city picker from the current
 * activity with request code 1050, then logs an event named after that activity's stat name when
 * the activity provides one. Nothing happens when no activity is current.
 */
package cn.callalin.android.mars.student.ui.titlebar;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.uicore.base.StatNameProvider;

class CitySelectClickListener implements View.OnClickListener {
    final CitySelectItem citySelectItem;

    CitySelectClickListener(CitySelectItem citySelectItem) {
        this.citySelectItem = citySelectItem;
    }

    @Override
    public void onClick(View view) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            ActivityLauncher.openCitySelect(activity, 1050);

            // The current activity is read again after launching the picker. The instanceof test
            // is already false for null.
            Activity currentActivity = ActivityTracker.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof StatNameProvider) {
                EventTracker.onEvent(((StatNameProvider) currentActivity).getStatName() + "");
            }
        }
    }
}
