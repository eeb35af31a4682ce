/*
 * Animation listener for the guide screen that ignores start and repeat events and, when the
 * animation ends, tells the owning GuideActivity1 to run its finish sequence through startFinish.
 */
package com.zenranix.jiakao.android;

import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {
    final GuideActivity1 activity;

    GuideAnimationListener(GuideActivity1 guideActivity1) {
        activity = guideActivity1;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        activity.startFinish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
