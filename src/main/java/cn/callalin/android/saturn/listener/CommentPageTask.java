/*
 * Page-number comment load. The constructor stores the request inputs, attaches a
 * CommentPageCallback and wraps one CommentPageStep with createParallelStep, so the latch counts
 * one. After execute(), the step fills comments, hasMore and totalPage, and the callback passes
 * them on.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.CancellableTask;
import cn.callalin.android.saturn.task.TaskStep;

import java.util.List;

public class CommentPageTask extends CancellableTask {
    CommentApi            commentApi = new CommentApi();
    long topicId;
    CommentListener       listener;
    boolean onlyAuthor;
    boolean desc;
    int  page;

    List<CommentListJsonData> comments;
    boolean                 hasMore;
    int                     totalPage;

    /**
     * willLoadPage reaches only the callback, for error reports, while page is the value sent in
     * the request; the two are kept separate.
     */
    public CommentPageTask(final int willLoadPage,
                            final long topicId,
                            final CommentListener listener,
                            final boolean onlyAuthor,
                            final boolean desc,
                            final int page) {
        this.topicId = topicId;
        this.listener = listener;
        this.onlyAuthor = onlyAuthor;
        this.desc = desc;
        this.page = page;
        this.callback = new CommentPageCallback(this, willLoadPage);
        this.step = createParallelStep(createSteps());
    }

    private TaskStep[] createSteps() {
        return new TaskStep[]{new CommentPageStep(this)};
    }
}
