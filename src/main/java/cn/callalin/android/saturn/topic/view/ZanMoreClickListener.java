/*
 * Opens the full liker list for the frame's topic through a generic fetch-more list screen.
 */
package cn.callalin.android.saturn.topic.view;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.controller.TopicZanListController;

class ZanMoreClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    ZanMoreClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(View v) {
        Activity activity = ActivityTracker.getCurrentActivity();
        // Needs a tracked activity to start from; does nothing without one.
        if (activity != null) {
            TopicZanListController controller = new TopicZanListController();
            controller.setTopicId(frame.data.getTopicId());
            CommonFetchMoreListActivity.startFetchMoreList(activity, "", controller);
        }
    }
}
