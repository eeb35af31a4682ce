package cn.callalin.android.core.download;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * A failed download: its progress notification goes, it is no longer counted as running, and the
 * user is told.
 */
class DownloadFailTask implements Runnable {

    final DownloadThread downloadThread;

    DownloadFailTask(DownloadThread downloadThread) {
        this.downloadThread = downloadThread;
    }

    @Override
    public void run() {
        downloadThread.notificationManager.cancel(downloadThread.notificationId);
        DownloadManager.getInstance().stopDownload(downloadThread.downloadUrl);
        MiscUtils.logMessage("下载失败，请检查网络连接后重试！");
    }
}
