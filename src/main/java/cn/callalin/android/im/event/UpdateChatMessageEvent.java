package cn.callalin.android.im.event;

import cn.callalin.android.im.message.MuMessage;

/**
 * 会话中加入了一条消息
 */
public class UpdateChatMessageEvent {
    public final MuMessage MESSAGE;

    public UpdateChatMessageEvent(MuMessage message) {
        this.MESSAGE = message;
    }
}
