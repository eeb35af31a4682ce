/*
 * Reports progress and total to every registered download listener; a progress of exactly 100 also
 * empties the downloader's listener collection.
 */
package cn.callalin.android.qichetoutiao.lib;

import java.util.Iterator;

class NotifyProgressRunnable implements Runnable {
    final OfflineDownloader downloader;
    final int progress;
    final int total;

    NotifyProgressRunnable(OfflineDownloader offlineDownloader, int progress, int total) {
        this.downloader = offlineDownloader;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        Iterator iterator = this.downloader.listeners.iterator();

        while (iterator.hasNext()) {
            OfflineDownloader.DownloadListener listener = (OfflineDownloader.DownloadListener) iterator.next();
            listener.onDownloadProgress(this.progress, this.total);
        }

        // 下载完成后清空监听
        if (this.progress == 100) {
            // Clearing happens after the loop, so every listener still receives the final 100;
            // completion is judged by progress alone, never by total.
            this.downloader.listeners.clear();
        }

    }
}
