/*
 * Reacts to touches on the letter index bar. While a finger moves, it shows a centered tip with
 * the current letter and jumps the province list to that section. On release, it schedules the tip
 * to fade out. The tip view is created lazily and kept on the activity, where TipsShowRunnable and
 * TipsAnimationListener run the dismiss animation and then hide it.
 */
package cn.callalin.android.selectcity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.selectcity.ui.LetterIndexBar;

/**
 * 选择悬浮字母时候的回调
 */
class SectionLetterListener implements LetterIndexBar.LetterIndexListener {
    final SelectCityStartupActivity activity;
    Animation animation;
    private Runnable runnable;

    SectionLetterListener(SelectCityStartupActivity activity){
        this.activity = activity;
        // The animation and runnable are built once and reused; the same runnable instance must be
        // kept so removeCallbacks can cancel an earlier post.
        animation = AnimationUtils.loadAnimation(this.activity, R.anim.select_city__section_dismiss_anim);
        animation.setAnimationListener(new TipsAnimationListener(this));
        runnable = new TipsShowRunnable(this);
    }

    @Override
    public void onTouchingLetterChanged(String s, int sectionIndex) {
        // The tip is inflated on the first touch only, sized 100dp square and added over the whole
        // content.
        if(activity.tipsView == null){
            activity.tipsView = (TextView) View.inflate(activity, R.layout.select_city__selected_section_toast,null);
            activity.tipsView.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MiscUtils.dipToPx(100),MiscUtils.dipToPx(100));
            params.gravity = Gravity.CENTER;
            activity.addContentView(activity.tipsView, params);
        }

        // Cancels a pending dismissal so a quick release and retouch does not fade the tip while
        // the finger is still moving.
        activity.tipsView.removeCallbacks(runnable);
        activity.tipsView.setText(s);
        if (activity.tipsView.getVisibility() == View.GONE) {
            activity.tipsView.setVisibility(View.VISIBLE);
        }

        // sectionIndex counts header letters first; the activity turns it into an absolute list
        // position.
        activity.mProvincesListView.setSelection(activity.getListPositionBySectionIndex(sectionIndex));
    }

    @Override
    public void onTouchingLetterReleased() {
        // After one second with no new letter, TipsShowRunnable starts the dismiss animation.
        activity.tipsView.postDelayed(runnable, 1000);
    }
}
