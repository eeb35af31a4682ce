/*
 * Cancel handler for the selection screen: a click finishes CommonSelectActivity without calling
 * returnResult, so no selection is handed back.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class CommonSelectFinishClickListener implements View.OnClickListener {

    final CommonSelectActivity activity;

    CommonSelectFinishClickListener(CommonSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
