/*
 * Requests one numbered page of comments using the topic id, order, author filter and page held on
 * CommentPageTask, then copies the list, hasMore and page count back to it.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.TaskStep;

class CommentPageStep implements TaskStep {
    final CommentPageTask task;

    CommentPageStep(CommentPageTask task) {
        this.task = task;
    }

    @Override
    public void perform() throws Exception {
        ApiListResponse<CommentListJsonData> response = task.commentApi.getCommentListByPage(task.topicId, task.desc, task.onlyAuthor, task.page);
        // On a null response the task fields keep their defaults.
        if (response != null) {
            task.comments = response.getList();
            task.hasMore = response.hasMore();
            task.totalPage = response.getPageCount();
        }
    }
}
