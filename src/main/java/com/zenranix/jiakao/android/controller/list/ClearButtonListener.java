/*
 * Shows a confirmation dialog when a list page's clear button is tapped.
 * ListController.setupClearButton creates it with the page's controller, a prompt and a callback,
 * and the callback decides what confirming does.
 */
package com.zenranix.jiakao.android.controller.list;

import android.view.View;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class ClearButtonListener implements View.OnClickListener {
    final RabbitDialog.DialogCallback callback;
    final ListController controller;
    final String message;

    ClearButtonListener(ListController controller, String message, RabbitDialog.DialogCallback callback) {
        this.controller = controller;
        this.message = message;
        this.callback = callback;
    }

    public void onClick(View v) {
        // The controller's CommonList is the dialog's context. A new builder is made on every
        // click, so nothing is kept between taps and each tap shows its own dialog with confirm
        // text 全部清空 and cancel text 取消.
        RabbitDialog.RabbitDialogBuilder dialogBuilder = new RabbitDialog.RabbitDialogBuilder(controller.commonList);
        dialogBuilder.setConfirmText("全部清空");
        dialogBuilder.setCancelText("取消");
        dialogBuilder.setMessage(message);
        dialogBuilder.setCallback(callback);
        dialogBuilder.build().show();
    }
}
