/*
 * Closes the share dialog when the back key reaches it and notifies the optional cancel callback
 * through onCancel; every other key returns false, so the dialog handles it normally.
 */
package cn.callalin.android.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ShareManager controller;
    final ShareManager.ShareDialogCallback cancelCallback;

    BackKeyListener(ShareManager controller, ShareManager.ShareDialogCallback cancelCallback) {
        this.controller = controller;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Returning true for back stops the dialog's own back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if (this.cancelCallback != null) {
                this.cancelCallback.onCancel();
            }
            consumed = true;
        }
        return consumed;
    }
}
