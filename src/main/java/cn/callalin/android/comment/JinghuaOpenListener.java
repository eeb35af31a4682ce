/*
 * Adapts UrlDispatcher callbacks to CommentManager, dispatching each opened URL as action code 2.
 */
package cn.callalin.android.comment;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

class JinghuaOpenListener implements UrlHandler.UrlStarter {
    final CommentManager manager;

    JinghuaOpenListener(CommentManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean start(Context context, String url) {
        // Passes the whole URL, which dispatchAction parses for its parameters.
        return manager.dispatchAction(2, url);
    }
}
