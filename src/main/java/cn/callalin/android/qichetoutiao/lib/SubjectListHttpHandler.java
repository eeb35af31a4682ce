/*
 * URL starter for the web subject-list address; it returns openSubjectNews's result.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

final class SubjectListHttpHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        return ArticleRouter.openSubjectNews(context, s);
    }
}
