/*
 * Click handler that opens the club picker on the compose activity.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class TopicActionClickListener implements View.OnClickListener {
    final PublishTopicActivity activity;

    TopicActionClickListener(PublishTopicActivity publishTopicActivity) {
        activity = publishTopicActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showClubPicker();
    }
}
