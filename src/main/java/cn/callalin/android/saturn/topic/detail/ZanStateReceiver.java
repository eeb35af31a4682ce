package cn.callalin.android.saturn.topic.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.saturn.R;

/**
 * Reflects like ("zan") broadcasts on the detail activity's zan icon.
 */
class ZanStateReceiver extends BroadcastReceiver {
    final TopicDetailActivity activity;

    ZanStateReceiver(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared case-insensitively. Only the start action plays the scale-fade
        // animation.
        if ("cn.callalin.android.saturn.ACTION_ZAN_START".equalsIgnoreCase(intent.getAction())) {
            Animation zanScaleFadeAnim = AnimationUtils.loadAnimation(context, R.anim.saturn__zan_scale_fade_anim);
            activity.zanIcon.startAnimation(zanScaleFadeAnim);
        }
        // The selected state is updated for every broadcast received, not just the start action. A
        // missing extra counts as false, so the icon turns selected.
        activity.zanIcon.setSelected(!intent.getBooleanExtra("cn.callalin.android.saturn.EXTRA_ZANABLE", false));
    }
}
