package cn.callalin.android.im.db;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.im.model.Direction;
import cn.callalin.android.im.model.MuConversationType;
import cn.callalin.android.im.model.MuMessageType;
import cn.callalin.android.im.model.MuSentStatus;

/**
 * 存储的一条即时消息(t_im_message)，content 为消息内容编码后的 JSON
 */
public class ImMessageEntity extends IdEntity {
    private String extra;
    private String chatKey;
    private String targetId;
    private MuConversationType conversationType;
    private String senderId;
    private Direction direction;
    private MuSentStatus sentStatus;
    private int receivedFlag;
    private long sentTime;
    private long receivedTime;
    private MuMessageType contentType;
    private String content;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getChatKey() {
        return chatKey;
    }

    public void setChatKey(String chatKey) {
        this.chatKey = chatKey;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public MuConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(MuConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public MuSentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(MuSentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public int getReceivedFlag() {
        return receivedFlag;
    }

    public void setReceivedFlag(int receivedFlag) {
        this.receivedFlag = receivedFlag;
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

    public MuMessageType getContentType() {
        return contentType;
    }

    public void setContentType(MuMessageType contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
