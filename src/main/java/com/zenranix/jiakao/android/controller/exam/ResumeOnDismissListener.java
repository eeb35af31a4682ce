/*
 * Ends a pause when the rest dialog closes. It adds the time since pauseStart to pausedDuration,
 * clears paused, wakes the worker waiting on pauseLock and destroys any ad view attached to the
 * dialog.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.content.DialogInterface;
import android.os.SystemClock;

import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    final ExamCountdown timer;
    final RabbitDialog dialog;

    ResumeOnDismissListener(ExamCountdown timer, RabbitDialog dialog) {
        this.timer = timer;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Example: pauseStart 10,000 and now 70,000 add 60,000 ms. The duration is updated before
        // paused is cleared, so the next tick already leaves the pause out.
        timer.pausedDuration += SystemClock.elapsedRealtime() - timer.pauseStart;
        timer.paused = false;
        synchronized (timer.pauseLock) {
            try {
                timer.pauseLock.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the custom view from the stored dialog field, not from the callback parameter. It
        // is null when no ad was attached.
        AdView timerAdView = (AdView) this.dialog.getCustomView();
        if (timerAdView != null) {
            timerAdView.destroy();
        }
        timer.adShowing = false;
    }
}
