/*
 * Click handler for the share dialog's Sina button. It passes the code 4 to
 * ShareManager.sendDialogClickBroadcast, then asks dispatchShare to share the stored data as
 * ShareType.Sina, together with the dialog, view, listener and before-share callback it was built
 * with.
 */
package cn.callalin.android.share;

import android.app.Dialog;
import android.view.View;

import cn.callalin.android.share.data.ShareType;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.Map;

class SinaClickListener implements View.OnClickListener {
    final ShareManager controller;
    final Dialog dialog;
    final View view;
    final String shareId;
    final Map shareData;
    final PlatformActionListener listener;
    final ShareManager.BeforeShareCallback dialogListener;

    SinaClickListener(ShareManager controller, Dialog dialog, View view, String shareId, Map shareData, PlatformActionListener listener, ShareManager.BeforeShareCallback dialogListener) {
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
        controller.sendDialogClickBroadcast(4);
        // The dialog is dismissed only when dispatchShare returns true; otherwise it is left
        // showing.
        if (controller.dispatchShare(dialog, view, shareId, ShareType.Sina, shareData, listener, dialogListener)) {
            dialog.dismiss();
        }
    }
}
