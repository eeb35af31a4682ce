/*
 * Loads the first comment batch for a topic detail load and stores the list, hasMore flag and page
 * count on TopicDetailTask.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.TaskStep;

class TopicCommentsStep implements TaskStep {
    final TopicDetailTask task;

    TopicCommentsStep(TopicDetailTask task) {
        this.task = task;
    }

    @Override
    public void perform() throws Exception {
        ApiListResponse<CommentListJsonData> ret;

        // A positive commentId requests by comment id and does not pass order or author filter;
        // otherwise the topic's comments are requested with -1 as the page.
        if (task.commentId > 0) {
            ret = task.commentApi.getCommentListByCommentId(task.topicId, task.commentId);
        } else {
            ret = task.commentApi.getCommentListByPage(task.topicId, task.desc, task.onlyAuthor, -1);
        }

        if (ret != null) {
            task.comments = ret.getList();
            task.hasMore = ret.hasMore();
            task.totalPage = ret.getPageCount();
        }
    }
}
