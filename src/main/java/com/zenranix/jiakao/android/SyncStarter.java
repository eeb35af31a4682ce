/*
 * Starts a sync for the current car style. It clears the finished flag, refreshes the UI, and
 * starts SyncManager with a SyncProgressListener.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.synchronization.SyncManager;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.utils.AppHelper;

class SyncStarter implements Runnable {
    final SyncActivity activity;

    SyncStarter(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Cleared before the start, so SyncProgressThread keeps looping for this run.
        activity.syncFinished = false;
        activity.refreshUi();

        // The returned listener is stored so SyncProgressHandler can pass it to showSyncResult at
        // 100 percent.
        activity.syncListener = SyncManager.getInstance().startSync(activity, AppHelper.currentCarStyle(), KemuStyle.KEMU_NULL, true, new SyncProgressListener(this), true);
    }
}
