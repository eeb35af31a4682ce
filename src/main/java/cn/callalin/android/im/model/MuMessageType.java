package cn.callalin.android.im.model;

/**
 * 消息内容的类型
 */
public enum MuMessageType {
    TEXT,
    IMAGE,
    AUDIO,
    NOTICE
}
