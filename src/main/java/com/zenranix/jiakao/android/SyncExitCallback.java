/*
 * Callback for the exit confirmation in SyncActivity. Confirming stops the running sync through
 * SyncManager before closing the activity. Cancelling only lets the dialog close.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.synchronization.SyncManager;

import com.zenranix.jiakao.android.ui.CommonDialog;

class SyncExitCallback implements CommonDialog.OnActionListener {
    final SyncActivity activity;

    SyncExitCallback(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick() {
        // Stops the sync first, so it is not left running after the screen closes.
        SyncManager.getInstance().stopSync();
        activity.finish();
    }

    @Override
    public void onCancelClick() {
        // 取消事件就是关闭对话框，不做任何操作
    }
}
