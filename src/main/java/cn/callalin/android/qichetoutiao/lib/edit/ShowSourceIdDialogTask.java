/*
 * Runs on the UI thread, where FetchSourceIdTask posts it, and shows an alert on that task's
 * activity with the source id and a copy button. When success is false it shows nothing.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.AlertDialog;

/**
 * 展示sourceId的弹窗任务
 */
class ShowSourceIdDialogTask implements Runnable {

    final FetchSourceIdTask owner;
    final boolean success;
    final long sourceId;

    ShowSourceIdDialogTask(FetchSourceIdTask owner, boolean success, long sourceId) {
        this.owner = owner;
        this.success = success;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {
        if (success) {
            new AlertDialog.Builder(owner.activity)
                    .setCancelable(true)
                    .setTitle("文章的采编系统id")
                    .setMessage(sourceId + "")
                    .setPositiveButton("复制", new CopySourceIdListener(this))
                    .create()
                    .show();
        }
    }

}
