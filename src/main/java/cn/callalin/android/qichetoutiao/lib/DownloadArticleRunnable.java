/*
 * Defers one article's download: when run, it passes the captured ArticleListEntity to
 * OfflineDownloader.downloadArticle, so the call can be queued and executed later.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

class DownloadArticleRunnable implements Runnable {
    final OfflineDownloader downloader;
    final ArticleListEntity entity;

    DownloadArticleRunnable(OfflineDownloader offlineDownloader, ArticleListEntity articleListEntity) {
        this.downloader = offlineDownloader;
        this.entity = articleListEntity;
    }

    @Override
    public void run() {
        this.downloader.downloadArticle(this.entity);
    }
}
