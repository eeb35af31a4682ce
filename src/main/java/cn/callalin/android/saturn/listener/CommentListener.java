package cn.callalin.android.saturn.listener;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.data.LoadCallback;

import java.util.List;

/**
 * Each task calls only its own success method. Failures from every task go to onLoadError,
 * inherited from LoadCallback.
 */
public interface CommentListener extends LoadCallback {
    void onDetailLoaded(TopicDetailJsonData data, List<CommentListJsonData> comments, boolean hasMore, int totalPage);

    void onCommentPageLoaded(List<CommentListJsonData> comments, boolean hasMore, int totalPage);

    void onCommentListLoaded(List<CommentListJsonData> comments, boolean hasMore, int totalPage);
}
