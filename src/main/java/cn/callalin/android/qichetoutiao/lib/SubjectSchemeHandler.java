/*
 * URL starter for the custom-scheme subject address; it returns openSubjectNews's result.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

final class SubjectSchemeHandler implements UrlHandler.UrlStarter {
    @Override
    public boolean start(Context context, String s) {
        return ArticleRouter.openSubjectNews(context, s);
    }
}
