/*
 * Calls the dialog's background task and, once it returns, posts a DismissRunnable through
 * ActivityTracker.postOnUiThread to close the dialog.
 */
package cn.callalin.android.ui.widget;

import cn.callalin.android.core.config.ActivityTracker;

class LoadingTaskRunnable implements Runnable {
    final AlertDialogFragment alertDialog;
    LoadingTaskRunnable(AlertDialogFragment alertDialog) {
        this.alertDialog = alertDialog;
    }
    @Override
    public void run() {
        alertDialog.loadingListener.onBackgroundTask();
        ActivityTracker.postOnUiThread(new DismissRunnable(this));
    }
}
