/*
 * Click handler that abandons a download: it closes the dialog, cancels the transfer registered
 * under the given key, and deletes the file that transfer was writing to.
 */
package com.zenranix.jiakao.android.utils;

import android.view.View;

import cn.callalin.android.core.download.AppDownloader;
import cn.callalin.android.core.utils.DisplayUtils;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.io.File;

final class CancelDownloadClickListener implements View.OnClickListener {
    final RabbitDialog dialog;
    final AppDownloader downloader;
    final String downloadKey;
    final File file;

    CancelDownloadClickListener(RabbitDialog dialog, AppDownloader downloader, String downloadKey, File file) {
        this.dialog = dialog;
        this.downloader = downloader;
        this.downloadKey = downloadKey;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The key must match the one passed to startDownload; PublicTestApkUtils uses the download
        // URL for both.
        downloader.cancelDownload(downloadKey);
        DisplayUtils.deleteFile(file);
    }
}
