/*
 * Opens the topic filter list for the frame's tag, after an analytics event.
 */
package cn.callalin.android.saturn.topic.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.topic.TopicFilterListActivity;

class TagClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    TagClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(frame.config.getPageName() + "-" + "点击标签过滤");
        Intent intent = new Intent(frame.getContext(), TopicFilterListActivity.class);
        // The list is scoped to the topic's club and tag, and the tag name is used as its title.
        intent.putExtra("__club_id__", frame.data.getClubId());
        intent.putExtra("__tag_id__", frame.data.getTagId());
        intent.putExtra("__title__", frame.data.getTagName());
        // The topic type and filter type extras are both fixed at 1 for every tag tap.
        intent.putExtra("__topic_type__", 1);
        intent.putExtra("__filter_type__", 1);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        if (!(frame.getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        frame.getContext().startActivity(intent);
    }
}
