/*
 * Opens the topic management button list for the frame's topic, after logging an analytics event
 * under the configured page name.
 */
package cn.callalin.android.saturn.topic.view;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.manager.ManagerUtils;

class ManageClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    ManageClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        Analytics.onEvent(frame.config.getPageName() + "");
        Activity current = ActivityTracker.getCurrentActivity();
        // The list needs a live activity to attach to, so the tap does nothing when none is
        // tracked; the frame's viewId goes along with the topic data.
        if (current != null) {
            ManagerUtils.showTopicManageButtonList(current, frame.data, frame.viewId);
        }
    }
}
