/*
 * Click handler that passes the publish button tap to the compose activity's publish method.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class PublishClickListener implements View.OnClickListener {
    final PublishTopicActivity activity;

    PublishClickListener(PublishTopicActivity publishTopicActivity) {
        activity = publishTopicActivity;
    }

    @Override
    public void onClick(View view) {
        activity.publish();
    }
}
