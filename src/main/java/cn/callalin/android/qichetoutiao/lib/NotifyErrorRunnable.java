/*
 * Delivers one download error to every listener in OfflineDownloader's shared listeners
 * collection, in that collection's iteration order. Unlike the progress notifier, it leaves the
 * listeners registered.
 */
package cn.callalin.android.qichetoutiao.lib;

import java.util.Iterator;

class NotifyErrorRunnable implements Runnable {
    final OfflineDownloader downloader;
    final Exception ex;

    NotifyErrorRunnable(OfflineDownloader offlineDownloader, Exception exception) {
        this.downloader = offlineDownloader;
        this.ex = exception;
    }

    @Override
    public void run() {
        Iterator iterator = this.downloader.listeners.iterator();

        while (iterator.hasNext()) {
            OfflineDownloader.DownloadListener listener = (OfflineDownloader.DownloadListener) iterator.next();
            listener.onDownloadError(this.ex);
        }

    }
}
