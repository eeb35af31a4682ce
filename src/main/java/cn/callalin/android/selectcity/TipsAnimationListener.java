/*
 * Watches the letter tip's dismiss animation and sets the shared tip view to GONE when it ends, so
 * the next letter touch makes it visible again.
 */
package cn.callalin.android.selectcity;

import android.view.View;
import android.view.animation.Animation;

class TipsAnimationListener implements Animation.AnimationListener {
    final SectionLetterListener owner;
    TipsAnimationListener(SectionLetterListener owner){
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.tipsView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
