/*
 * Handles the button on the already-VIP dialog. For a status check rather than a purchase, it
 * sends action_get_vip_successful and closes the VIP web page. During a purchase, pressing the
 * button changes nothing here.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class VipAlreadyVipDialogListener implements RabbitDialog.DialogCallback {
    final VipAlreadyVipDialogRunnable parent;

    VipAlreadyVipDialogListener(VipAlreadyVipDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick() {
        // 不是购买时，发出获取VIP成功的广播并关闭页面
        if(!parent.parent.isBuy) {
            // Sent through the global context, so any receiver for that action, such as
            // VipLoginReceiver, can react.
            ActivityTracker.getContext().sendBroadcast(new Intent("action_get_vip_successful"));
            parent.parent.webView.finish();
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
