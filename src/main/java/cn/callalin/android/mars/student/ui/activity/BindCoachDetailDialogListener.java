/*
 * Handles the unbind confirmation dialog: confirming shows a loading dialog, asks the presenter to
 * unbind the current bind id and records a tracking event, while cancelling does nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class BindCoachDetailDialogListener implements RabbitDialog.DialogCallback {

    final BindCoachDetailActivity activity;

    BindCoachDetailDialogListener(BindCoachDetailActivity bindCoachDetailActivity) {
        this.activity = bindCoachDetailActivity;
    }

    @Override
    public void onConfirm() {
        // The loading dialog is shown before the unbind request is started.
        this.activity.showLoadingDialog();
        this.activity.presenter2.unbind(this.activity.bindId);
        EventTracker.onEvent("我的教练详情页-取消绑定");
    }

    @Override
    public void onCancel() {
    }
}
