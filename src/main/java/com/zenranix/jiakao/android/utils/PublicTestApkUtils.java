/*
 * Downloads, installs and removes the public test APK. showDownloadDialog builds a non-cancellable
 * progress dialog and a DownloadProgressHandler on the main looper, then wraps one AppDownloader
 * transfer in a DownloadCallback, using the download URL as the transfer key. The callback feeds
 * the handler and calls installApk on completion. The save path comes from getPublicTestApkFile,
 * which the cancel button and the delete task also use. formatFileSize turns byte counts into the
 * labels the handler shows.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.download.AppDownloader;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.io.File;

public class PublicTestApkUtils {
    public static void showDownloadDialog(String downloadUrl) {
        final Activity activity = ActivityTracker.getCurrentActivity();
        // With no current activity, nothing is shown and no download starts.
        if (activity != null) {
            View contentView = View.inflate(activity, R.layout.public_test_download_dialog_content_view, null);
            ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.download_progress);
            TextView percentTextView = (TextView) contentView.findViewById(R.id.download_text);
            TextView sizeTextView = (TextView) contentView.findViewById(R.id.download_size_text);

            DownloadProgressHandler handler = new DownloadProgressHandler(
                    Looper.getMainLooper(),
                    sizeTextView,
                    progressBar,
                    percentTextView
            );

            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(activity);
            // Back presses and outside touches cannot close the dialog, so only the hide and
            // cancel buttons or the download callback dismiss it.
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setCustomView(contentView);
            final RabbitDialog dialog = builder.build();
            AppDownloader downloader = AppDownloader.getInstance();

            File saveFile = getPublicTestApkFile();
            // The URL doubles as the key that DownloadCallback and CancelDownloadClickListener
            // later pass to cancelDownload.
            downloader.startDownload(
                    downloadUrl,
                    saveFile,
                    new DownloadCallback(handler, dialog, downloader, downloadUrl)
            );

            contentView.findViewById(R.id.hide_dialog).setOnClickListener(
                    new HideDialogClickListener(dialog)
            );

            contentView.findViewById(R.id.cancel_download).setOnClickListener(
                    new CancelDownloadClickListener(dialog, downloader, downloadUrl, saveFile)
            );

            dialog.show();
        }
    }

    public static File getPublicTestApkFile() {
        return DisplayUtils.getFile("jiakao_public_test.apk");
    }

    public static void deletePublicTestApk() {
        ActivityTracker.execute(new DeletePublicTestApkTask());
    }

    static void installApk(File file) {
        final Activity activity = ActivityTracker.getCurrentActivity();
        // Without a current activity, the downloaded file is left uninstalled.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK starts the installer activity in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    static String formatFileSize(long fileBs) {
        // Zero or negative sizes get a fixed text label instead of a number.
        if (fileBs <= 0) {
            return "下载视频";
        } else if (fileBs < 1024) {
            return fileBs + "B";
        } else if (fileBs < 1024 * 1024) {
            return MiscUtils.formatDouble((fileBs * 1.0) / 1024, "0.00") + "KB";
        } else if (fileBs < 1024 * 1024 * 1024) {
            return MiscUtils.formatDouble((fileBs * 1.0) / 1024 / 1024, "0.00") + "MB";
        } else {
            return MiscUtils.formatDouble((fileBs * 1.0) / 1024 / 1024 / 1024, "0.00") + "GB";
        }
    }
}
