/*
 * Closes the settings screen when the bound view is clicked.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class SettingFinishListener implements View.OnClickListener {

    final SettingConfigActivity activity;

    SettingFinishListener(SettingConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
