/*
 * Handles the scan dialog on the rank screen: both buttons log an analytics event, and confirming
 * also forces a scan through the rank ScanManager instance.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.saturn.manager.ScanManager;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;
import com.zenranix.jiakao.android.utils.AppHelper;

class ScanDialogCallback implements RabbitDialog.DialogCallback {
    final RankWebView rankWebView;

    ScanDialogCallback(RankWebView rankWebView) {
        this.rankWebView = rankWebView;
    }

    @Override
    public void onConfirm() {
        AppHelper.onEvent("扫通讯录对话框确认");
        ScanManager.getRankScanInstance().forceScan(true);
    }

    @Override
    public void onCancel() {
        AppHelper.onEvent("扫通讯录对话框取消");
    }
}
