/*
 * Back handler for HomeSystemMessageListActivity: a click simply finishes the activity it was
 * constructed with.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HomeSystemMessageFinishClickListener implements View.OnClickListener {

    final HomeSystemMessageListActivity activity;

    HomeSystemMessageFinishClickListener(HomeSystemMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
