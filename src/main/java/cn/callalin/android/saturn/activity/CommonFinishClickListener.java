/*
 * Closes the list activity it was built with on any click, whichever view was clicked.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class CommonFinishClickListener implements View.OnClickListener {
    final CommonFetchMoreListActivity activity;

    CommonFinishClickListener(CommonFetchMoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
