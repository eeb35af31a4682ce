/*
 * Animates sync progress. It waits on the activity's lock until a new maximum arrives or the sync
 * is flagged done. It then counts currentProgress upward in random steps of 1 to 5, sending each
 * value to the handler and the progress view, and pauses lastSyncTime milliseconds between steps.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import java.util.Random;

class SyncProgressThread extends Thread {
    final SyncActivity activity;

    SyncProgressThread(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Random random = new Random();
        // The last maximum already counted toward; a wait ends only when maxProgress differs from
        // it.
        int shownMax = activity.maxProgress;
        while (!activity.syncFinished) {
            synchronized (activity.lock) {
                try {
                    // The condition is checked again after every wake-up, so a notification that
                    // changed nothing goes back to waiting.
                    while (!activity.syncFinished && !activity.isDestroyed && activity.maxProgress == shownMax) {
                        activity.lock.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shownMax = activity.maxProgress;
            }
            // Counts up to five past the reported maximum. For example, from current 40 with max
            // 50, the last value sent falls between 51 and 55. The first step resends the value
            // already shown.
            for (int i = activity.currentProgress; i <= activity.maxProgress + 5; i += (random.nextInt(5) + 1)) {
                if (activity.isDestroyed) {  // 同步结束时直接跳到100%
                    // On finish the shown value jumps to 100, and the flag is cleared so the jump
                    // happens once.
                    i = 100;
                    activity.isDestroyed = false;
                }
                activity.currentProgress = i;
                if (activity.handler != null) {
                    activity.handler.sendEmptyMessage(activity.currentProgress);
                    activity.syncProgressView.setProgress(activity.currentProgress);
                }
                MiscUtils.sleep(activity.lastSyncTime);
            }
        }
    }
};
