/*
 * Bridges downloader callbacks to the progress dialog. Size and progress values are posted as
 * messages to a Handler, which PublicTestApkUtils builds on the main looper. Completion and
 * failure both close the dialog. A finished file is handed to the installer, and a failure cancels
 * the download under its key.
 */
package com.zenranix.jiakao.android.utils;

import android.os.Handler;
import android.os.Message;

import cn.callalin.android.core.download.AppDownloader;
import cn.callalin.android.core.download.DownloadListener;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.io.File;

final class DownloadCallback implements DownloadListener {
    final Handler handler;
    final RabbitDialog dialog;
    final AppDownloader downloader;
    final String downloadKey;

    DownloadCallback(Handler handler, RabbitDialog dialog, AppDownloader downloader, String downloadKey) {
        this.handler = handler;
        this.dialog = dialog;
        this.downloader = downloader;
        this.downloadKey = downloadKey;
    }

    @Override
    public void onProgress(int fileSize) {
        // Message what 1 carries the total size in arg1, which DownloadProgressHandler stores as
        // the progress bar maximum.
        Message msg = handler.obtainMessage(1, fileSize, 0);
        handler.sendMessage(msg);
        LogUtils.i("xiaoming", "haha onGetFileSize: " + fileSize);
    }

    @Override
    public void onRetry(int downloadProgress) {
        // Once the dialog is hidden or dismissed, progress messages stop, but the download keeps
        // running and onComplete still installs the file.
        if (dialog != null && dialog.isShowing()) {
            Message msg = handler.obtainMessage(2, downloadProgress, 0);
            handler.sendMessage(msg);
        }
        LogUtils.i("xiaoming", "haha onDownloadSize: " + downloadProgress);
    }

    @Override
    public void onComplete(File file) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PublicTestApkUtils.installApk(file);
    }

    @Override
    public void onError() {
        MiscUtils.logMessage("下载失败！");
        downloader.cancelDownload(downloadKey);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
