package cn.callalin.android.im.model;

/**
 * 消息的发送状态
 */
public enum MuSentStatus {
    CREATE,
    SENDING,
    SENT,
    FAILED
}
