/*
 * Click handler tied to the city coach activity; its onClick body is empty, so clicks do nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CityCoachClickListener implements View.OnClickListener {

    final CityCoachActivity activity;

    CityCoachClickListener(CityCoachActivity cityCoachActivity) {
        this.activity = cityCoachActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
