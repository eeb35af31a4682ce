/*
 * Confirm button for the selection screen: a click makes the activity return its result, then
 * finishes it. The result is handed over before finish() so that it is set while the screen is
 * still open.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class CommonSelectConfirmClickListener implements View.OnClickListener {

    final CommonSelectActivity activity;

    CommonSelectConfirmClickListener(CommonSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnResult();
        activity.finish();
    }
}
