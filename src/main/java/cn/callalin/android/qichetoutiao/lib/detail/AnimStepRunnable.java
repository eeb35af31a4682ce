/*
 * Carries one step of the padding collapse so it can be posted and run later; run passes the
 * stored view, step size and start time back to the activity's animatePaddingOut.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class AnimStepRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final View contentWithPadding;
    final long startTime;
    final float step;

    AnimStepRunnable(NewsDetailsActivity activity, View view, float step, long startTime) {
        this.activity = activity;
        this.contentWithPadding = view;
        this.step = step;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        this.activity.animatePaddingOut(this.contentWithPadding, this.step, this.startTime);
    }
}
