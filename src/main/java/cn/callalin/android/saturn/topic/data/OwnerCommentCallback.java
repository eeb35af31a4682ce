package cn.callalin.android.saturn.topic.data;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.manager.ManagerUtils;

/**
 * Deletes the user's own reply; once deleted, the pages showing it are told (ACTION_COMMENT_DELETED).
 */
class OwnerCommentCallback implements LoadingController.LoadingTask {
    final CommentItemView view;
    final long commentId;
    final Activity activity;

    OwnerCommentCallback(CommentItemView view, long commentId, Activity activity) {
        this.view = view;
        this.commentId = commentId;
        this.activity = activity;
    }

    @Override
    public void doLoading() throws Exception {
        new CommentApi().deleteComment(commentId);
        Intent intent = new Intent(ManagerUtils.ACTION_COMMENT_DELETED);
        intent.putExtra(ManagerUtils.EXTRA_COMMENT_ID, commentId);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
