/*
 * Puts SyncActivity into its in-progress look when a sync starts: zero percent, a working message,
 * a visible spinner, and the sync button turned off through setSyncButtonState(false).
 */
package com.zenranix.jiakao.android;

import android.view.View;

class SyncStartUiRunnable implements Runnable {
    final SyncActivity activity;

    SyncStartUiRunnable(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressText.setText("0%");
        activity.progressTipsText.setText("正在拼命同步");
        activity.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        activity.setSyncButtonState(false);
    }
}
