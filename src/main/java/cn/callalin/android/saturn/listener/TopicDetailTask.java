/*
 * Loads a topic's detail and its comments at the same time. createSteps builds a TopicDetailStep
 * and a TopicCommentsStep, createParallelStep gives them a latch of two, and each step writes its
 * own fields on this task. After both finish, one TopicDetailCallback call delivers everything. If
 * either step threw, it reports a single error instead, since onError keeps only the first
 * failure.
 */
package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.task.CancellableTask;
import cn.callalin.android.saturn.task.TaskStep;

import java.util.List;

public class TopicDetailTask extends CancellableTask {
    TopicApi             detailApi = new TopicApi();
    CommentApi           commentApi = new CommentApi();
    CommentListener      listener;
    long topicId;
    long commentId;
    boolean onlyAuthor;
    boolean desc;

    TopicDetailJsonData     topicDetail;
    List<CommentListJsonData> comments;
    boolean                 hasMore;
    int                     totalPage;

    public TopicDetailTask(final boolean isOffsetTopic,
                            final int page, final long topicId,
                            final long commentId,
                            final CommentListener listener,
                            final boolean onlyAuthor,
                            final boolean desc) {
        this.topicId = topicId;
        this.commentId = commentId;
        this.listener = listener;
        this.onlyAuthor = onlyAuthor;
        this.desc = desc;
        // page goes only to onLoadError and is not used by either request.
        this.callback = new TopicDetailCallback(this, page);
        this.step = createParallelStep(createSteps());
    }

    /**
     * Both steps run on separate threads but write disjoint fields, so neither overwrites the
     * other's result.
     */
    private TaskStep[] createSteps() {
        return new TaskStep[]{
                new TopicDetailStep(this),
                new TopicCommentsStep(this)
        };
    }
}
