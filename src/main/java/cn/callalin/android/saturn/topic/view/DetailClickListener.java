/*
 * Opens the topic detail screen for the frame's current topic when the frame is tapped, after
 * logging an analytics event prefixed with the configured page name.
 */
package cn.callalin.android.saturn.topic.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

class DetailClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    DetailClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(frame.config.getPageName() + ":" + "点击进入帖子详情");
        Intent intent = new Intent(frame.getContext(), TopicDetailActivity.class);
        // The detail screen receives the topic id and the club it was opened from.
        intent.putExtra("__topic_id__", frame.data.getTopicId());
        intent.putExtra("__from_club_id__", frame.data.getClubId());
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity; without it the start call throws.
        if (!(frame.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        frame.getContext().startActivity(intent);
    }
}
