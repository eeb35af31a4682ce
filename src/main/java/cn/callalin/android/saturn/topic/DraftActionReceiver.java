/*
 * Broadcast receiver owned by DraftStateManager that forwards draft events to the manager's
 * notifyDraftStateChange. Only the send-success, send-failure and draft-deleted actions are passed
 * on; any other action is dropped.
 */
package cn.callalin.android.saturn.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DraftActionReceiver extends BroadcastReceiver {
    final DraftStateManager manager;

    DraftActionReceiver(DraftStateManager draftStateManager) {
        manager = draftStateManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The literal is on the left of equals, so an intent with a null action simply fails every
        // test instead of throwing.
        if ("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS".equals(action)
                || "cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS".equals(action)
                || "cn.callalin.android.saturn.ACTION_SEND_REPLY_FAILURE".equals(action)
                || "cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE".equals(action)
                || "cn.callalin.android.saturn.ACTION_DRAFT_DELETED".equals(action)) {
            manager.notifyDraftStateChange(action);
        }
    }
}
