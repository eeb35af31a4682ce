/*
 * Tells every listener in the downloader's collection that a download has started; it holds only
 * the downloader, so it reads the collection as it is at run time.
 */
package cn.callalin.android.qichetoutiao.lib;

import java.util.Iterator;

class NotifyStartRunnable implements Runnable {
    final OfflineDownloader downloader;

    NotifyStartRunnable(OfflineDownloader offlineDownloader) {
        this.downloader = offlineDownloader;
    }

    @Override
    public void run() {
        Iterator iterator = this.downloader.listeners.iterator();

        while (iterator.hasNext()) {
            OfflineDownloader.DownloadListener listener = (OfflineDownloader.DownloadListener) iterator.next();
            listener.onDownloadStart();
        }

    }
}
