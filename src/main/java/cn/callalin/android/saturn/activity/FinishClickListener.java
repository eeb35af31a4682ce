/*
 * Closes the club main activity it was built with on any click of its view.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ClubMainActivity activity;

    FinishClickListener(ClubMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
