/*
 * Saves a composed comment through CommentStore, then hands the returned id to a
 * CommentSendResultTask posted through ActivityTracker.postOnUiThread. That task finishes the send
 * screen and starts CommentSendService. The save itself runs on whatever thread executes this
 * Runnable.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.manager.store.CommentStore;
import cn.callalin.android.mars.student.manager.to.CommentSendPost;

class CommentSendTask implements Runnable {

    final CommentSendActivity activity;
    final CommentSendPost post;

    CommentSendTask(CommentSendActivity activity, CommentSendPost post) {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void run() {
        long id = CommentStore.getInstance().saveComment(post);
        ActivityTracker.postOnUiThread(new CommentSendResultTask(this, id));
    }
}
