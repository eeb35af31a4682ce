/*
 * Send button on the reply screen: a click hands off to the activity's doSend.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ReplyTopicSendClickListener implements View.OnClickListener {

    final ReplyTopicLayoutActivity activity;

    ReplyTopicSendClickListener(ReplyTopicLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.doSend();
    }

}
