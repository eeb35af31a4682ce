/*
 * Calls the temp screen's saveSettings on click; this listener neither closes the screen nor reads
 * the clicked view.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class TempActionListener implements View.OnClickListener {

    final TempActivity tempActivity;

    TempActionListener(TempActivity tempActivity) {
        this.tempActivity = tempActivity;
    }

    @Override
    public void onClick(View view) {
        tempActivity.saveSettings();
    }
}
