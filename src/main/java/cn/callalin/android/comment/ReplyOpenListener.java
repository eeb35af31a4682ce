/*
 * Adapts UrlDispatcher callbacks to CommentManager, dispatching each opened URL as action code 0.
 */
package cn.callalin.android.comment;

import android.content.Context;

import cn.callalin.android.core.activity.UrlHandler;

class ReplyOpenListener implements UrlHandler.UrlStarter {
    final CommentManager manager;

    ReplyOpenListener(CommentManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean start(Context context, String url) {
        // The result tells the dispatcher whether any listener handled the URL.
        return manager.dispatchAction(0, url);
    }
}
