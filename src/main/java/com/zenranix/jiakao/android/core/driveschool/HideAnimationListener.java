/*
 * Animation listener for the section toast of SelectCityAndDriveSchool: once the animation ends,
 * the toast is set to GONE so it no longer takes space; start and repeat do nothing.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final SelectCityAndDriveSchool school;

    HideAnimationListener(SelectCityAndDriveSchool selectCityAndDriveSchool) {
        school = selectCityAndDriveSchool;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        school.sectionToast.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }
}
