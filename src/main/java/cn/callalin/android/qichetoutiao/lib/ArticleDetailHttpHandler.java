/*
 * URL starter that ArticleRouter registers for the web article-detail address; it delegates to
 * openArticleDetail and returns its success flag.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

final class ArticleDetailHttpHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        return ArticleRouter.openArticleDetail(context, s);
    }
}
