/*
 * Click handler that closes the draft box screen by finishing its activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class DraftBoxFinishListener implements View.OnClickListener {
    final DraftBoxActivity activity;

    DraftBoxFinishListener(DraftBoxActivity draftBoxActivity) {
        activity = draftBoxActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
