/*
 * Re-runs the fragment's own locating when the refresh control is clicked.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;

class MapRefreshClickListener implements View.OnClickListener {

    final CitySchoolMapFragment fragment;

    MapRefreshClickListener(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.locateMe();
    }
}
