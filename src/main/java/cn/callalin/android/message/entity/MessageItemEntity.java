package cn.callalin.android.message.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 存储的消息(t_message_item)，content 为消息内容的 JSON
 */
public class MessageItemEntity extends IdEntity {
    private String groupId;
    private String itemId;
    private long postTime;
    private int showType;
    private String content;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
