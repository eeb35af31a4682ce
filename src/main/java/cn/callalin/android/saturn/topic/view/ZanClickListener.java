/*
 * Handles a tap on the like button.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.helper.Analytics;

class ZanClickListener implements View.OnClickListener {
    final TopicViewFrame frame;

    ZanClickListener(TopicViewFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onClick(final View v) {
        // Taps are ignored while any like animation or request on this frame is in flight.
        if (frame.zanTask.get() == 0) {
            Analytics.onEvent(frame.config.getPageName() + "");
            if (!LoginHelper.needLogin(frame.config.getPageName())) {
                // The new state is the opposite of the current one. For example, zanable true with
                // count 5 gives false and 6, while zanable false with count 0 gives true and
                // max(-1, 0) = 0.
                final boolean resultZanable = !frame.data.isZanable();
                final int resultZanCount = Math.max((resultZanable ? frame.data.getZanCount() - 1 : frame.data.getZanCount() + 1), 0);
                // 发送广播 -- 点赞开始
                Intent intent = new Intent(TopicViewFrame.ACTION_ZAN_CLICK);
                intent.putExtra(TopicViewFrame.EXTRA_ZANABLE, resultZanable);
                intent.putExtra(TopicViewFrame.EXTRA_ACTION_VIEW_FRAME_ID, frame.viewId);
                // Tells listeners which frame started a like and which state it aims for.
                ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
                // 点击放大动画
                Animation anim = AnimationUtils.loadAnimation(frame.getContext(), R.anim.saturn__zan_scale_fade_anim);
                anim.setAnimationListener(new ZanAnimationListener(ZanClickListener.this, resultZanable, resultZanCount));
                // The animation and the server request start together; the animation applies the
                // result locally, and the request confirms or rolls it back.
                v.startAnimation(anim);
                ActivityTracker.execute(new ZanRequestRunnable(ZanClickListener.this, resultZanable, resultZanCount));
            }
        }
    }
}
