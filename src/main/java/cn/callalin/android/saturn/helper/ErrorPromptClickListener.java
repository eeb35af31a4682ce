package cn.callalin.android.saturn.helper;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.topic.DraftBoxActivity;

/**
 * A tap on the "sending failed" prompt hides it and opens the draft box, where the draft was kept.
 */
class ErrorPromptClickListener implements View.OnClickListener {
    final FailureBroadcastReceiver receiver;

    ErrorPromptClickListener(FailureBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
        receiver.owner.titlePrompt.hide();
        v.getContext().startActivity(new Intent(v.getContext(), DraftBoxActivity.class));
    }
}
