/*
 * Runs on the UI thread after a DownloadThread reaches the end of its stream: it removes the
 * progress notification, stops the URL through DownloadManager and opens the saved file with a
 * VIEW intent typed as an Android package archive, so the system installer can handle it.
 */
package cn.callalin.android.core.download;

import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;

class InstallCompleteTask implements Runnable {

    final DownloadThread downloadThread;

    InstallCompleteTask(DownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public void run() {
        downloadThread.notificationManager.cancel(downloadThread.notificationId);

        DownloadManager.getInstance().stopDownload(downloadThread.downloadUrl);

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri data = Uri.parse("file://" + downloadThread.file.getAbsolutePath());
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // Starting an activity from a context that is not an activity requires the new-task flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTracker.getContext().startActivity(intent);
    }
}
