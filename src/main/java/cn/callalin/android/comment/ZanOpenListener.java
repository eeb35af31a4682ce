/*
 * Adapts UrlDispatcher callbacks to CommentManager, dispatching each opened URL as action code 1.
 */
package cn.callalin.android.comment;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

class ZanOpenListener implements UrlHandler.UrlStarter {
    final CommentManager manager;

    ZanOpenListener(CommentManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean start(Context context, String url) {
        // The context is not passed on; only the URL reaches the listeners.
        return manager.dispatchAction(1, url);
    }
}
