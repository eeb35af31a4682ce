/*
 * Updates the activity's zan icon from zan broadcasts. A start action plays the scale-fade
 * animation, and every matching broadcast sets the icon's selected state.
 */
package cn.callalin.android.saturn.topic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

class ZanStateReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    ZanStateReceiver(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the zans of this screen's topic, from its header's frame, reach the icon.
        TopicViewFrame frame = activity.headerView == null ? null : activity.headerView.getTopicViewFrame();
        // A missing id extra defaults to 0, which matches only a frame whose id is 0.
        if (frame == null || intent.getIntExtra(TopicViewFrame.EXTRA_ACTION_VIEW_FRAME_ID, 0) != frame.getId()) {
            return;
        }
        if ("cn.callalin.android.saturn.ACTION_ZAN_START".equalsIgnoreCase(intent.getAction())) {
            Animation zanScaleFadeAnim = AnimationUtils.loadAnimation(context, R.anim.saturn__zan_scale_fade_anim);
            activity.zanIcon.startAnimation(zanScaleFadeAnim);
        }
        // Selected means the topic can no longer be zanned; a missing extra counts as false, so
        // the icon then shows selected.
        activity.zanIcon.setSelected(!intent.getBooleanExtra("cn.callalin.android.saturn.EXTRA_ZANABLE", false));
    }
}
