/*
 * Click handler that asks the activity to share the topic detail, passing true to shareDetail.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

class TopicBottomClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    TopicBottomClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDetail(true);
    }
}
