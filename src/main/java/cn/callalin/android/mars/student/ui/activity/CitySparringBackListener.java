/*
 * Click handler that finishes the city sparring activity on any click, closing that screen.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

class CitySparringBackListener implements View.OnClickListener {

    final CitySparringActivity activity;

    CitySparringBackListener(CitySparringActivity citySparringActivity) {
        this.activity = citySparringActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
