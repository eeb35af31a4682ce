package cn.callalin.android.im.message;

import android.os.Parcelable;

import cn.callalin.android.im.model.MuMessageType;

/**
 * 消息内容的基类：各类消息编码为 JSON 文本传输和存储，由各自的 decode 还原
 */
public abstract class MuMessageContent implements Parcelable {

    /**
     * 编码为 JSON 文本
     */
    public abstract String encode();

    public abstract MuMessageType getType();

    /**
     * 用于通知、会话摘要的简短描述
     */
    public abstract String getDescription();
}
