/*
 * Back handler for FragmentTitleContainerActivity: a click finishes the activity passed to the
 * constructor.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class FragmentTitleFinishClickListener implements View.OnClickListener {

    final FragmentTitleContainerActivity activity;

    FragmentTitleFinishClickListener(FragmentTitleContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
