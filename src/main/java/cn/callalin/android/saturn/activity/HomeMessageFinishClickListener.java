/*
 * Back handler for HomeMessageActivity: a click finishes the activity it was constructed with.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HomeMessageFinishClickListener implements View.OnClickListener {

    final HomeMessageActivity activity;

    HomeMessageFinishClickListener(HomeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
