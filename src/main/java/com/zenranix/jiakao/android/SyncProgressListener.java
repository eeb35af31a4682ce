/*
 * Receives progress from SyncManager and feeds SyncProgressThread through fields on SyncActivity.
 * It records the new maximum, picks a pause per step from how far the shown progress lags behind,
 * and wakes the thread through the shared lock.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.synchronization.data.SyncCallback;

class SyncProgressListener implements SyncCallback {

    final SyncStarter parent;

    SyncProgressListener(SyncStarter parent) {
        this.parent = parent;
    }

    @Override
    public void onProgress(int progress) {
        parent.activity.maxProgress = progress;
        // A lag of 10 or less gives 300 ms per step, over 40 gives 100 ms, over 30 gives 150 ms
        // and over 20 gives 200 ms; a lag of 11 to 20 keeps the previous value. Example: shown 20
        // and reported 55 is a lag of 35, so 150 ms.
        if (progress - parent.activity.currentProgress <= 10) {
            parent.activity.lastSyncTime = 300;
        } else if (progress - parent.activity.currentProgress > 40) {
            parent.activity.lastSyncTime = 100;
        } else if (progress - parent.activity.currentProgress > 30) {
            parent.activity.lastSyncTime = 150;
        } else if (progress - parent.activity.currentProgress > 20) {
            parent.activity.lastSyncTime = 200;
        }
        synchronized (parent.activity.lock) {
            parent.activity.lock.notifyAll();
        }
    }

    @Override
    public void onFinish() {
        // Here isDestroyed marks completion: the progress thread sees it, jumps to 100 and clears
        // the flag.
        parent.activity.isDestroyed = true;
        synchronized (parent.activity.lock) {
            parent.activity.lock.notifyAll();
        }
    }
}
