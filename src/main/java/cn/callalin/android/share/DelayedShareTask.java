/*
 * Runnable that closes the share dialog if it is still on screen and then hands the stored request
 * to ShareManager.dispatchShare with a caller-chosen ShareType. Unlike the platform click
 * listeners, it ignores dispatchShare's boolean result, because the dialog is already closed
 * before dispatch.
 */
package cn.callalin.android.share;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.Map;

class DelayedShareTask implements Runnable {
    final ShareManager controller;
    final Dialog dialog;
    final View view;
    final String shareId;
    final ShareType shareType;
    final Map shareData;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback dialogListener;

    DelayedShareTask(ShareManager controller, Dialog dialog, View view, String shareId, ShareType type, Map shareData, PlatformActionListener listener, ShareManager.BeforeShareCallback dialogListener) {
        this.controller = controller;
        this.dialog = dialog;
        this.view = view;
        this.shareId = shareId;
        this.shareType = type;
        this.shareData = shareData;
        this.listener = listener;
        this.dialogListener = dialogListener;
    }

    @Override
    public void run() {
        // The null and isShowing checks let the task run after the dialog was closed elsewhere, or
        // with no dialog; the same reference is still passed on.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        controller.dispatchShare(dialog, view, shareId, shareType, shareData, listener, dialogListener);
    }
}
