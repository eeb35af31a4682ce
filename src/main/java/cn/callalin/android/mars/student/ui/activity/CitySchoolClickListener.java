/*
 * Click handler tied to the city school activity; its onClick body is empty, so clicks do nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CitySchoolClickListener implements View.OnClickListener {

    final CitySchoolActivity activity;

    CitySchoolClickListener(CitySchoolActivity citySchoolActivity) {
        this.activity = citySchoolActivity;
    }

    @Override
    public void onClick(View v) {
    }
}
