/*
 * Click handler for the share dialog's QQ button. It passes the code 32 to
 * ShareManager.sendDialogClickBroadcast, then asks dispatchShare to share the stored data as
 * ShareType.QQ, handing over the dialog, view, listener and before-share callback captured at
 * construction.
 */
package cn.callalin.android.share;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.Map;

class QQClickListener implements View.OnClickListener {
    final ShareManager controller;
    final Dialog dialog;
    final View view;
    final String shareId;
    final Map shareData;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback dialogListener;

    QQClickListener(ShareManager controller, Dialog dialog, View view, String shareId, Map shareData, PlatformActionListener listener, ShareManager.BeforeShareCallback dialogListener) {
        this.controller = controller;
        this.dialog = dialog;
        this.view = view;
        this.shareId = shareId;
        this.shareData = shareData;
        this.listener = listener;
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(View v) {
        controller.sendDialogClickBroadcast(32);
        // The dialog is dismissed only when dispatchShare returns true; on false it is left
        // showing.
        if (controller.dispatchShare(dialog, view, shareId, ShareType.QQ, shareData, listener, dialogListener)) {
            dialog.dismiss();
        }
    }
}
