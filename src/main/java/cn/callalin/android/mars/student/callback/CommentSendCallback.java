package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.student.api.po.CommentItemSendData;

/**
 * 点评提交的结果（id 是本地记录的 id）
 */
public interface CommentSendCallback {
    void onSendSuccess(long id, CommentItemSendData data);

    void onSendFailure(long id, Exception e);

    boolean isFinishing();
}
