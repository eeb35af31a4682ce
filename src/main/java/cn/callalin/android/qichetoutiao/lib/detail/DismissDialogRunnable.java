/*
 * Closes a dialog when run, usually after being posted to the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Dialog;

final class DismissDialogRunnable implements Runnable {
    final Dialog dialog;

    DismissDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        // A null dialog or one already hidden is skipped, so a late run does nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
