/*
 * Keeps the reply screen's image badge in step with its upload list. When the image-change
 * broadcast arrives, the badge is set to the current number of entries in the upload layout's data
 * list.
 */
package cn.callalin.android.saturn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReplyTopicImageChangeReceiver extends BroadcastReceiver {

    final ReplyTopicLayoutActivity activity;

    ReplyTopicImageChangeReceiver(ReplyTopicLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-insensitively, and any other action is ignored. A list of
        // three pending images shows a badge of 3.
        if (intent.getAction().equalsIgnoreCase("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE")) {
            activity.replyLayout.getReplyLayout().setImageSwitchBadge(activity.replyLayout.getImageUploadLayout().getImageUploadDataList().size());
        }
    }

}
