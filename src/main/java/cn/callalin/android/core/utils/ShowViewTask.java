/*
 * Runnable that runs only while the current activity is not finishing. It shows the share view if
 * its web view is not yet visible. For a positive delay, it also schedules a HideViewTask to hide
 * the view again after that many milliseconds.
 */
package cn.callalin.android.core.utils;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

final class ShowViewTask implements Runnable {

    final ShareHelper.ShareHolder shareHolder;
    final long delay;


    ShowViewTask(ShareHelper.ShareHolder shareHolder, long delay) {
        this.shareHolder = shareHolder;
        this.delay = delay;
    }


    @Override
    public void run() {
        if (!ActivityTracker.getCurrentActivity().isFinishing()) {

            if (shareHolder.webView.getVisibility() != View.VISIBLE) {
                ShareHelper.showShareView(shareHolder);
            }

            if (delay > 0) {
                ActivityTracker.postDelayed(new HideViewTask(this), this.delay);
            }
        }
    }
}
