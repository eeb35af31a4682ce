/*
 * Shows on the VIP web page a centered notice that the user already holds the subject found by
 * VipCheckCallback. The wording depends on whether this was a purchase attempt, and the only
 * button goes to VipAlreadyVipDialogListener.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class VipAlreadyVipDialogRunnable implements Runnable {
    final VipCheckCallback parent;

    VipAlreadyVipDialogRunnable(VipCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(parent.webView);
        builder.setTitle("温馨提示");
        builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.CENTER_IN_WINDOW);
        // resultHolder[0] holds a subject label before this runs; for example, with 科目一 and isBuy
        // set, the message says that subject is already bought.
        builder.setMessage(parent.isBuy ? "您已购买" + parent.resultHolder[0] + "，无需重复购买！" : "您已经是尊贵的" + parent.resultHolder[0] + "VIP用户了！");
        builder.setPositiveButtonText("知道了");
        builder.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it, so the dialog is left through its
        // button.
        builder.setCancelable(false);
        builder.setDialogCallback(new VipAlreadyVipDialogListener(this));
        builder.build().show();
    }
}
