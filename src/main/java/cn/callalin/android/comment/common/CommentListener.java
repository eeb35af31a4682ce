package cn.callalin.android.comment.common;

import cn.callalin.android.comment.api.data.CommentListJsonData;

/**
 * Told on the UI thread about the loads of a comment view and about comments published for its
 * place token and topic.
 */
public interface CommentListener {
    void onLoading(DataType dataType);

    void onLoaded(DataType dataType, int count);

    void onLoadFail(DataType dataType, Exception e);

    void onCommentSuccess(CommentListJsonData commentListJsonData, int count);
}
