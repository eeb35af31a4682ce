/*
 * Back-button handler for the add-model page; it finishes the activity without calling setResult.
 */
package cn.callalin.android.select.car.library;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ApAddModelActivity activity;

    FinishClickListener(ApAddModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
