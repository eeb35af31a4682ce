/*
 * Shows a centered notice on the VIP web page that the user is not yet VIP, with one button.
 * Unlike the already-VIP dialog, it sets no callback and does not call setCancelable(false).
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class VipNotVipDialogRunnable implements Runnable {
    final VipCheckCallback parent;

    VipNotVipDialogRunnable(VipCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(parent.webView);
        builder.setTitle("温馨提示");
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        builder.setMessage("您还不是VIP哦！");
        builder.setPositiveButtonText("知道了");
        builder.setCanceledOnTouchOutside(false);
        builder.build().show();
    }
}
