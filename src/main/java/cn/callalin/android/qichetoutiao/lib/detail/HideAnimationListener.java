package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.view.animation.Animation;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The bottom tool bar's hide animation: once it has slid out the bar is gone.
 */
class HideAnimationListener implements Animation.AnimationListener {
    final NewsDetailsActivity activity;

    HideAnimationListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(R.id.news_details_tool_bar).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
