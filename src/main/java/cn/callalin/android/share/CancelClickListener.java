/*
 * Handles the dialog's cancel button. It records a "cancel" event for the share id, dismisses the
 * dialog, then calls onDismiss on the optional callback, unlike the back-key path, which calls
 * onCancel.
 */
package cn.callalin.android.share;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.request.ShareStats;

class CancelClickListener implements View.OnClickListener {
    final ShareManager controller;
    final String shareId;
    final Dialog dialog;
    final ShareManager.ShareDialogCallback cancelCallback;

    CancelClickListener(ShareManager controller, String shareId, Dialog dialog, ShareManager.ShareDialogCallback cancelCallback) {
        this.controller = controller;
        this.shareId = shareId;
        this.dialog = dialog;
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onClick(View v) {
        // ShareStats drops the event when shareId is empty, so such dialogs still close normally.
        ShareStats.recordEvent(shareId, "cancel");
        dialog.dismiss();
        if (this.cancelCallback != null) {
            this.cancelCallback.onDismiss();
        }
    }
}
