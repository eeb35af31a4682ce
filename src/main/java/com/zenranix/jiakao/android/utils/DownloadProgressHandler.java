/*
 * Main-thread Handler that shows download progress in three views. A what 1 message must arrive
 * first: it records the total size and its text label. Each later what 2 message reuses both to
 * compute the percentage and the size label.
 */
package com.zenranix.jiakao.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;

final class DownloadProgressHandler extends Handler {
    final TextView sizeTextView;
    final ProgressBar progressBar;
    final TextView percentTextView;

    /**
     * Set only by a what 1 message and used by what 2 as the divisor.
     */
    private int fileSize;
    private String fileSizeText;

    DownloadProgressHandler(Looper looper, TextView sizeTextView, ProgressBar progressBar, TextView percentTextView) {
        super(looper);
        this.sizeTextView = sizeTextView;
        this.progressBar = progressBar;
        this.percentTextView = percentTextView;
    }

    // what == 1: total file size received, what == 2: downloaded size updated
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.fileSize = msg.arg1;
            this.fileSizeText = PublicTestApkUtils.formatFileSize(fileSize);
            this.sizeTextView.setText("0 MB/" + fileSizeText);
            this.progressBar.setMax(fileSize);
        } else if (msg.what == 2) {
            int progressSize = msg.arg1;
            // Example: a total of 2097152 and an arg1 of 1048576 give 50.00%, a bar at half its
            // maximum, and the label 1.00MB/2.00MB.
            float percent = (progressSize * 1.0f / fileSize) * 100;
            this.percentTextView.setText("正在下载更新包：" + MiscUtils.formatDouble(percent, "0.00") + "%");
            this.progressBar.setProgress(progressSize);
            this.sizeTextView.setText(PublicTestApkUtils.formatFileSize(progressSize) + "/" + fileSizeText);
        }
    }
}
