/*
 * Close button on the reply screen: it sets shouldSaveDraft before finishing, so the activity's
 * shutdown code sees the flag set.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ReplyTopicCloseClickListener implements View.OnClickListener {

    final ReplyTopicLayoutActivity activity;

    ReplyTopicCloseClickListener(ReplyTopicLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.shouldSaveDraft = true;
        activity.finish();
    }

}
