/*
 * Back handler for HomeReplyMeMessageListActivity: a click simply finishes the activity it was
 * constructed with.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HomeReplyMeFinishClickListener implements View.OnClickListener {

    final HomeReplyMeMessageListActivity activity;

    HomeReplyMeFinishClickListener(HomeReplyMeMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
