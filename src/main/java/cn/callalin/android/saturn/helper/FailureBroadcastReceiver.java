/*
 * Listens for the topic-send and reply-send failure broadcasts. When the intent carries non-empty
 * text under "__error_info__", it shows that text in the owner's title prompt with a click
 * listener. Other actions and empty text are ignored.
 */
package cn.callalin.android.saturn.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.MiscUtils;

class FailureBroadcastReceiver extends BroadcastReceiver {
    final FailureBroadcastRegistrar owner;

    FailureBroadcastReceiver(FailureBroadcastRegistrar owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // These two actions must match the ones added to the filter in
        // FailureBroadcastRegistrar.register.
        if (("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE".equals(action)) || ("cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE".equals(action)))
        {
            String errorTips = intent.getStringExtra("__error_info__");
            if (MiscUtils.isNotEmpty(errorTips))
            {
                this.owner.titlePrompt.setAlertText(errorTips);
                this.owner.titlePrompt.setOnClickListener(new ErrorPromptClickListener(this));
                // The prompt hides itself after 10000 ms, that is 10 seconds.
                this.owner.titlePrompt.showWithHideDelayed(10000L);
            }
        }
    }
}
