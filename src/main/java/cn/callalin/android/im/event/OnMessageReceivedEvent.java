package cn.callalin.android.im.event;

import cn.callalin.android.im.message.MuMessage;

/**
 * 收到了一条消息
 */
public class OnMessageReceivedEvent {
    public final MuMessage MESSAGE;

    public OnMessageReceivedEvent(MuMessage message) {
        this.MESSAGE = message;
    }
}
