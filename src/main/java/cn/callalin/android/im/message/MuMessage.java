package cn.callalin.android.im.message;

import cn.callalin.android.im.manager.ChatInfo;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuReceivedStatus;
import cn.callalin.android.im.model.MuSentStatus;

/**
 * 一条即时消息。targetId 总是会话的对方(发出的消息为接收人，收到的单聊消息为发送人)；
 * extra 是消息的唯一标识，发送时生成，随消息送达对方。
 */
public class MuMessage {

    /**
     * 收到一条消息
     */
    public interface MessageReceiveListener {
        void onMessageReceive(MuMessage msg);
    }

    /**
     * 发出的消息的状态变化
     */
    public interface MessageSendListener {
        void onError(MuMessage msg, int errorCode);

        void onSuccess(MuMessage msg);

        void onProgress(MuMessage msg, int progress);

        void onBeforeSend(MuMessage msg);
    }

    private String targetId;
    private MuConversationType muConversationType;
    private String senderId;
    private MuMessageContent content;
    private String extra;
    private long sentTime;
    private long receivedTime;
    private MuSentStatus sentStatus;
    private MuReceivedStatus muReceivedStatus;
    private Direction direction;

    public MuMessage() {
    }

    /**
     * 复制另一条消息的各项(内容对象共用)
     */
    public MuMessage(MuMessage other) {
        this.targetId = other.targetId;
        this.muConversationType = other.muConversationType;
        this.senderId = other.senderId;
        this.content = other.content;
        this.extra = other.extra;
        this.sentTime = other.sentTime;
        this.receivedTime = other.receivedTime;
        this.sentStatus = other.sentStatus;
        this.muReceivedStatus = other.muReceivedStatus;
        this.direction = other.direction;
    }

    /**
     * 发给 targetId 的一条新消息，其余各项在发送时补全
     */
    public static MuMessage create(String targetId, MuConversationType type, MuMessageContent content) {
        MuMessage message = new MuMessage();
        message.setTargetId(targetId);
        message.setMuConversationType(type);
        message.setContent(content);
        return message;
    }

    /**
     * 所属会话的标识：会话类型和对方 id，如 private:u1002
     */
    public String getChatKey() {
        return ChatInfo.keyOf(muConversationType, targetId);
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MuConversationType getMuConversationType() {
        return muConversationType;
    }

    public void setMuConversationType(MuConversationType muConversationType) {
        this.muConversationType = muConversationType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public MuMessageContent getContent() {
        return content;
    }

    public void setContent(MuMessageContent content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public MuSentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MuSentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public MuReceivedStatus getMuReceivedStatus() {
        return muReceivedStatus;
    }

    public void setMuReceivedStatus(MuReceivedStatus muReceivedStatus) {
        this.muReceivedStatus = muReceivedStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    @Override
    public String toString() {
        return "MuMessage{" + direction + " " + muConversationType + ":" + targetId
                + ", sender=" + senderId + ", extra=" + extra + ", status=" + sentStatus
                + ", content=" + (content == null ? null : content.getDescription()) + "}";
    }
}
