/*
 * Clears the application cache, then posts DismissProgressRunnable to the UI thread to close the
 * progress dialog held here.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.MyApplication;

class CarStyleCleanupRunnable implements Runnable {
    final SelectCarStyle styleActivity;
    final ProgressDialog progressDialog;

    CarStyleCleanupRunnable(SelectCarStyle styleActivity, ProgressDialog progressDialog) {
        this.styleActivity = styleActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        MyApplication.getInstance().clearCache();
        // Dismissal is posted only after clearCache returns, so the dialog stays up for the whole
        // clearing.
        ActivityTracker.postOnUiThread(new DismissProgressRunnable(this));
    }
}
