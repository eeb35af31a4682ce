/*
 * Reacts to the end of a CheckMarkView animation by scheduling a DelayedRefreshTask 500 ms later,
 * which calls confirmSelection on the owning SelectCityAndDriveSchool.
 */
package com.zenranix.jiakao.android.core.driveschool;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.core.ui.CheckMarkView;

class CheckMarkCompleteListener implements CheckMarkView.OnCompleteListener {
    final SelectCityAndDriveSchool school;

    CheckMarkCompleteListener(SelectCityAndDriveSchool selectCityAndDriveSchool) {
        school = selectCityAndDriveSchool;
    }

    @Override
    public void onCheckComplete() {
        ActivityTracker.postDelayed(new DelayedRefreshTask(this), 500L);
    }
}
