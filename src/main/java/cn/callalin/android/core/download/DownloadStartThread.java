/*
 * Off the caller's thread, registers a new SingleFileDownloader for a URL in the owner's task map,
 * attaches the caller's listener through the owner, then starts the downloader.
 */
package cn.callalin.android.core.download;

import java.io.File;

class DownloadStartThread extends Thread {
    final DownloadListener listener;
    final AppDownloader owner;
    final String url;
    final File targetFile;

    DownloadStartThread(AppDownloader owner, String url, File targetFile, DownloadListener listener) {
        this.owner = owner;
        this.url = url;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 启动线程来下载
        SingleFileDownloader singleFileDownloader = new SingleFileDownloader(url, targetFile);
        // Must come before attachListener, which attaches only when the map already holds the URL;
        // otherwise the listener would be dropped.
        owner.tasks.put(url, singleFileDownloader);
        owner.attachListener(url, listener);
        singleFileDownloader.start();
    }

}
