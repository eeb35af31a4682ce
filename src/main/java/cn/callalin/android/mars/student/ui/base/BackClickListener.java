/*
 * Closes the owning BaseShareActivity when the top bar's back control is clicked; its initTopBar
 * installs this listener.
 */
package cn.callalin.android.mars.student.ui.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseShareActivity activity;

    BackClickListener(BaseShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
