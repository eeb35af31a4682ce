package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.to.CommentSendPost;

/**
 * 点评：列表、详情、发送和点赞
 */
public interface CommentController {
    void loadComments(String placeToken, long topicId);

    void loadFirstPage(String placeToken, long topicId);

    void loadPage(String placeToken, long topicId, int page);

    void loadCommentDetail(long commentId);

    /**
     * 话题（驾校）下的训练场，用于选择点评哪个训练场
     */
    void loadTrainFields(long topicId);

    void submitComment(CommentSendPost post);

    void praiseComment(long commentId);

    void praise(long commentId);
}
