package cn.callalin.android.mars.student.manager.eo;

/**
 * 本地保存的点评的发送状态，按 ordinal 存储
 */
public enum CommentSendStatus {
    SENDING,
    SEND_FAIL
}
