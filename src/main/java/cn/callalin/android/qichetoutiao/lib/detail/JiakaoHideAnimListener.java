/*
 * Finishes hiding a top panel: when its animation ends, the panel and its close control are
 * removed from layout, and the content view's top padding is then shrunk step by step through
 * animatePaddingOut.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.view.animation.Animation;

import cn.callalin.android.qichetoutiao.lib.R;

class JiakaoHideAnimListener implements Animation.AnimationListener {
    final NewsDetailsActivity activity;
    final View contentWithPadding;

    JiakaoHideAnimListener(NewsDetailsActivity activity, View view) {
        this.activity = activity;
        this.contentWithPadding = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.toutiao__jiakao_needs_data).setVisibility(View.GONE);
        this.activity.findViewById(R.id.toutiao__jiakao_close).setVisibility(View.GONE);
        // The step is the current top padding divided by 150, so a padding of 300 gives a step of
        // 2.0, with timing measured from now.
        this.activity.animatePaddingOut(this.contentWithPadding, (1.0f * ((float) this.contentWithPadding.getPaddingTop())) / 150.0f, System.currentTimeMillis());
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
