package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.student.api.po.CommentItemData;

/**
 * 点评详情
 */
public interface CommentDetailView {
    void onCommentLoaded(CommentItemData data);

    void onLoadFailed();
}
