/*
 * Reports a TopicDetailTask result: success passes the detail and comment data stored by the two
 * parallel steps to onDetailLoaded, and failure sends the constructor page to onLoadError.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.task.TaskCallback;

class TopicDetailCallback implements TaskCallback {
    final TopicDetailTask task;
    final int page;

    TopicDetailCallback(TopicDetailTask task, int page) {
        this.task = task;
        this.page = page;
    }

    @Override
    public void onSuccess() {
        task.listener.onDetailLoaded(task.topicDetail, task.comments, task.hasMore, task.totalPage);
    }

    @Override
    public void onFail(int errorCode, String message) {
        task.listener.onLoadError(page, errorCode, message);
    }
}
