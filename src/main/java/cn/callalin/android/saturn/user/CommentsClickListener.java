/*
 * Opens the comment list for the user id the comment fragment holds at click time, reaching that
 * fragment through the updater that created this listener.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.controller.CommentListController;

class CommentsClickListener implements View.OnClickListener {
    final CommentListUpdater owner;

    CommentsClickListener(CommentListUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        CommentListController.launch(owner.owner.getSafeContext(), owner.owner.callalinId);
    }
}
