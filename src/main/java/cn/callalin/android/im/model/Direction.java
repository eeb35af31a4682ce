package cn.callalin.android.im.model;

/**
 * 消息方向：自己发出、收到，或会话中的提示
 */
public enum Direction {
    SEND,
    RECEIVE,
    MESSAGE
}
