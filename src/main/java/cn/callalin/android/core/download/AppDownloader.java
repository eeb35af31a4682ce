/*
 * Keeps one SingleFileDownloader per download URL in a shared map and coordinates starting,
 * stopping and cancelling those downloaders. Starting hands the work to a DownloadStartThread,
 * which registers the downloader in the map and wraps the caller's listener in a
 * ForwardingDownloadListener. When a download completes, that wrapper removes its map entry and
 * closes the database once the map is empty. Cancelling removes the entry at once and starts a
 * DelayedCleanupThread, which makes the same empty-map check later.
 */
package cn.callalin.android.core.download;

import java.io.File;
import java.util.HashMap;

import cn.callalin.android.core.utils.LogUtils;

public class AppDownloader {
    /**
     * Keyed by download URL; package-visible because the helper threads and the forwarding
     * listener read and change it directly.
     */
    HashMap<String, SingleFileDownloader> tasks = new HashMap<String, SingleFileDownloader>();
    private static AppDownloader INSTANCE = null;

    private AppDownloader() {
    }

    /**
     * Creates the instance lazily on the first call.
     */
    public static AppDownloader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppDownloader();
        }
        return INSTANCE;
    }

    /**
     * 开始下载
     *
     * @param downloadPath     下载地址
     * @param outputFile       保存文件
     * @param downloadLisenter 下载监听器
     */
    public int startDownload(String downloadPath, File outputFile,
                             DownloadListener downloadLisenter) {

        // 已有一个任务了
        if (tasks.containsKey(downloadPath)) {
            // An existing task for the same URL is stopped and dropped so the new one replaces it;
            // the new downloader is added by the start thread, not here.
            stopDownload(downloadPath);
            tasks.remove(downloadPath);
        }

        // 新建一个线程来开始下载
        new DownloadStartThread(this, downloadPath, outputFile, downloadLisenter).start();
        // Returns 1 in every case, before the download has actually begun.
        return 1;
    }

    /**
     * 停止下载
     */
    public void stopDownload(String downloadPath) {
        LogUtils.i("info", "stopDownload : " + downloadPath);
        SingleFileDownloader singleFileDownloader = tasks.get(downloadPath);
        LogUtils.i("info", "stopDownload : " + singleFileDownloader);
        if (singleFileDownloader != null) {
            singleFileDownloader.stopDownload();
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload(String downloadPath) {
        // Removing the entry first means the delayed cleanup sees the map without this task.
        SingleFileDownloader singleFileDownloader = tasks.remove(downloadPath);

        if (singleFileDownloader != null) {
            singleFileDownloader.cancel();
        } else {
            // With no live downloader, only the stored progress rows for the URL are deleted.
            DownloadDbManager.getInstance().deleteRecords(downloadPath);
        }

        // 延迟清理
        new DelayedCleanupThread(this).start();
    }

    /**
     * Does nothing when no downloader is registered under the URL; the forwarding wrapper is what
     * lets completion update the task map.
     */
    public void attachListener(String url, DownloadListener listener) {
        SingleFileDownloader singleFileDownloader = tasks.get(url);
        if (singleFileDownloader != null) {
            singleFileDownloader.addListener(new ForwardingDownloadListener(this, listener, url));
        }
    }

}
