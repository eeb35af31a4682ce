/*
 * Delivers a CommentListTask result: on success, the comments, hasMore and page count stored by
 * CommentListFetchStep go to onCommentListLoaded; on failure, the constructor page goes to
 * onLoadError.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.task.TaskCallback;

class CommentListCallback implements TaskCallback {
    final CommentListTask task;
    final int             page;

    CommentListCallback(CommentListTask task, int page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        task.listener.onCommentListLoaded(task.comments, task.hasMore, task.totalPage);
    }

    @Override
    public void onFail(int errorCode, String message) {
        task.listener.onLoadError(page, errorCode, message);
    }
}
