package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Dialog;

/**
 * Closes the dialog on the UI thread, if it is still showing.
 */
class DismissDialogRunnable implements Runnable {
    final Dialog dialog;

    DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
