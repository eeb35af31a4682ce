/*
 * URL starter that ArticleRouter registers for the custom-scheme article-detail address; it
 * returns whatever openArticleDetail reports.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

final class ArticleDetailSchemeHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        return ArticleRouter.openArticleDetail(context, s);
    }
}
