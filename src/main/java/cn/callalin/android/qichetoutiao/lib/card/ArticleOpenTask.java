/*
 * Deferred action that records an article event and then routes a URL through the given handler;
 * CardNewsUtils queues it through ActivityTracker.execute.
 */
package cn.callalin.android.qichetoutiao.lib.card;

import cn.callalin.android.core.activity.UrlHandler;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

final class ArticleOpenTask implements Runnable {
    final ArticleEntity article;
    final UrlHandler activity;
    final String url;

    ArticleOpenTask(ArticleEntity article, UrlHandler activity, String url) {
        this.article = article;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        // Recording runs before navigation; the 8 and 0 are passed to DetailHelper as they are.
        DetailHelper.recordArticle(article, 8, 0);
        activity.handleUrl(url);
    }
}
