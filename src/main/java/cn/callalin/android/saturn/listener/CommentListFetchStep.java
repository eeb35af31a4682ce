/*
 * Fetches one batch of comments by cursor and stores the list, hasMore flag and page count on the
 * owning CommentListTask for CommentListCallback to read.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.TaskStep;

class CommentListFetchStep implements TaskStep {
    final CommentListTask task;
    final long    cursor;
    final long    topicId;
    final boolean desc;
    final boolean onlyAuthor;

    CommentListFetchStep(CommentListTask task, long cursor, long topicId, boolean desc, boolean onlyAuthor) {
        this.task = task;
        this.cursor = cursor;
        this.topicId = topicId;
        this.desc = desc;
        this.onlyAuthor = onlyAuthor;
    }

    @Override
    public void perform() throws Exception {
        ListRequestParams params = new ListRequestParams();
        // The numeric cursor is sent as its decimal string, so 42 becomes "42".
        params.setCursor("" + cursor);
        ApiListResponse<CommentListJsonData> apiResponse = task.commentApi.getCommentListByCursor(topicId, desc, onlyAuthor, params);
        // A null response leaves the task fields at their defaults (null list, false, 0), and
        // because nothing is thrown the success callback still runs with those values.
        if (apiResponse != null) {
            task.comments = apiResponse.getList();
            task.hasMore = apiResponse.hasMore();
            task.totalPage = apiResponse.getPageCount();
        }
    }
}
