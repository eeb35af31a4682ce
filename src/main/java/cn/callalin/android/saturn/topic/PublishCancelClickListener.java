/*
 * On cancel, saves the current input as a draft, passing false as the flag, and then finishes the
 * compose activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class PublishCancelClickListener implements View.OnClickListener {
    final PublishTopicActivity activity;

    PublishCancelClickListener(PublishTopicActivity publishTopicActivity) {
        activity = publishTopicActivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveDraft(false);
        activity.finish();
    }
}
