package cn.callalin.android.im.manager;

import cn.callalin.android.im.message.MuMessage;
import cn.callalin.android.im.model.MuConversationType;

/**
 * 一个打开的会话：对方、会话类型、对方身份，以及会话界面对消息的监听
 */
public class ChatInfo {
    private final String targetId;
    private final MuConversationType type;
    private final String userType;

    private MuMessage.MessageSendListener messageSendListener;
    private MuMessage.MessageReceiveListener messageReceiveListener;

    public ChatInfo(String targetId, MuConversationType type, String userType) {
        this.targetId = targetId;
        this.type = type;
        this.userType = userType == null ? "" : userType;
    }

    /**
     * 会话的标识，如 private:u1002
     */
    public static String keyOf(MuConversationType type, String targetId) {
        return (type == null ? "" : type.getName()) + ":" + targetId;
    }

    public String getKey() {
        return keyOf(type, targetId);
    }

    public String getTargetId() {
        return targetId;
    }

    public MuConversationType getType() {
        return type;
    }

    public String getUserType() {
        return userType;
    }

    public MuMessage.MessageSendListener getMessageSendListener() {
        return messageSendListener;
    }

    public void setMessageSendListener(MuMessage.MessageSendListener messageSendListener) {
        this.messageSendListener = messageSendListener;
    }

    public MuMessage.MessageReceiveListener getMessageReceiveListener() {
        return messageReceiveListener;
    }

    public void setMessageReceiveListener(MuMessage.MessageReceiveListener messageReceiveListener) {
        this.messageReceiveListener = messageReceiveListener;
    }
}
