package cn.callalin.android.saturn.api.data.message;

import java.io.Serializable;

/**
 * A message from the community system to the current user; actionUrl, when set, opens what it is about.
 */
public class SystemMessageJsonData implements Serializable {
    private long messageId;
    private String title;
    private String content;
    private String actionUrl;
    private long createTime;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
