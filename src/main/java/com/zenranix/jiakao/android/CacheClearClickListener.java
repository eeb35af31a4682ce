/*
 * Handles a tap on the cache-clearing entry of the AppRecommendSetting screen by asking the user
 * to confirm first. The cache is cleared only in CacheClearDialogListener, when the positive
 * button is pressed.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class CacheClearClickListener implements View.OnClickListener {
    final AppRecommendSetting settingActivity;

    CacheClearClickListener(AppRecommendSetting settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        //弹出框
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(settingActivity);
        builder.setMessage("您确定要清除缓存吗？");
        builder.setPositiveButtonText("确定");
        builder.setNegativeButtonText("取消");
        // Touching outside does not close the dialog, so the user has to pick confirm or cancel.
        builder.setCanceledOnTouchOutside(false);
        builder.setDialogCallback(new CacheClearDialogListener(this));
        builder.build().show();
    }
}
