/*
 * Routes a CommentPageTask result: success hands the task's stored comments, hasMore and totalPage
 * to onCommentPageLoaded, and failure sends the constructor page to onLoadError.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.task.TaskCallback;

class CommentPageCallback implements TaskCallback {
    final CommentPageTask task;
    final int page;

    CommentPageCallback(CommentPageTask task, int page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        task.listener.onCommentPageLoaded(task.comments, task.hasMore, task.totalPage);
    }

    @Override
    public void onFail(int errorCode, String message) {
        task.listener.onLoadError(page, errorCode, message);
    }
}
