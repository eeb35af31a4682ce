/*
 * Handles publish broadcasts for NewTopicController. A topic-send failure or a publish start
 * rebuilds the controller's draft rows through reloadDrafts. Any other action, such as the reply
 * failure it is also registered for, does nothing.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PublishStatusReceiver extends BroadcastReceiver {
    final NewTopicController controller;

    PublishStatusReceiver(NewTopicController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant sits on the left, so an intent with no action compares false instead of
        // throwing.
        if ("cn.callalin.android.saturn.ACTION_SEND_TOPIC_FAILURE".equalsIgnoreCase(intent.getAction())) {
            controller.reloadDrafts();
        }

        if ("cn.callalin.android.saturn.ACTION_START_PUBLISH".equalsIgnoreCase(intent.getAction())) {
            controller.reloadDrafts();
        }
    }
}
