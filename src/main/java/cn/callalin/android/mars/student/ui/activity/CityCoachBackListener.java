/*
 * Click handler that finishes the city coach activity whatever view was clicked, closing that
 * screen.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CityCoachBackListener implements View.OnClickListener {

    final CityCoachActivity activity;

    CityCoachBackListener(CityCoachActivity cityCoachActivity) {
        this.activity = cityCoachActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
