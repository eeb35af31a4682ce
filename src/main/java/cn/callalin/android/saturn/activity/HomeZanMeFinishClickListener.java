/*
 * Back handler for HomeZanMeMessageListActivity: a click simply finishes the activity it was
 * constructed with.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HomeZanMeFinishClickListener implements View.OnClickListener {

    final HomeZanMeMessageListActivity activity;

    HomeZanMeFinishClickListener(HomeZanMeMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
