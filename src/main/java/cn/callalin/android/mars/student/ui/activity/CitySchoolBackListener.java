/*
 * Click handler that finishes the city school activity on any click, closing that screen.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CitySchoolBackListener implements View.OnClickListener {

    final CitySchoolActivity activity;

    CitySchoolBackListener(CitySchoolActivity citySchoolActivity) {
        this.activity = citySchoolActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
