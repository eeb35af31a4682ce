/*
 * Click listener that closes the given BindCoachActivity and then records a tracking event, so the
 * event is sent after finish has been called.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

class BindCoachCloseListener implements View.OnClickListener {
    final BindCoachActivity activity;

    BindCoachCloseListener(BindCoachActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        EventTracker.onEvent("");
    }
}
