/*
 * Takes progress percentages from SyncProgressThread in msg.what and shows them in the activity's
 * progress label. When the value reaches 100, it shows the sync result.
 */
package com.zenranix.jiakao.android;

import android.os.Handler;
import android.os.Message;

class SyncProgressHandler extends Handler {
    final SyncActivity activity;

    SyncProgressHandler(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress thread counts up to five past the reported maximum, so values are clamped
        // here. For example, 104 becomes 100 and also brings up the result.
        if (msg.what > 100) {
            msg.what = 100;
        }
        activity.progressText.setText(msg.what + "%");
        if (msg.what == 100) {
            activity.showSyncResult(activity.syncListener);// 同步完成时，显示同步结果
        }
    }
}
