/*
 * Cursor-based comment load built on CancellableTask. The constructor attaches a
 * CommentListCallback and wraps a single CommentListFetchStep with createParallelStep. After
 * execute(), the step writes comments, hasMore and totalPage into this task's fields, and the
 * callback reads them on the UI thread.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.CancellableTask;

import java.util.List;

public class CommentListTask extends CancellableTask {
    CommentApi            commentApi = new CommentApi();
    CommentListener       listener;
    List<CommentListJsonData> comments;
    boolean hasMore;
    int totalPage;

    public CommentListTask(final int page,
                           final long topicId,
                           final CommentListener listener,
                           final boolean onlyAuthor,
                           final boolean desc,
                           final long cursor) {
        this.listener = listener;
        this.callback = new CommentListCallback(this, page);
        this.step = createParallelStep(new CommentListFetchStep(this, cursor, topicId, desc, onlyAuthor));
    }
}
