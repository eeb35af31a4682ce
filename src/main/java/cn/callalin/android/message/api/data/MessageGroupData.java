package cn.callalin.android.message.api.data;

import java.util.List;

/**
 * 消息分组及其下的消息
 */
public class MessageGroupData {
    private String groupId;
    private String title;
    private String description;
    private String iconUrl;
    private String actionUrl;
    private String eventName;
    private long lastUpdateTime;
    private int priority;
    /**
     * 分组属性位，1 表示属于当前登录用户(登出时删除)
     */
    private int attribute;
    private List<MessageItemData> itemList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getAttribute() {
        return attribute;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public List<MessageItemData> getItemList() {
        return itemList;
    }

    public void setItemList(List<MessageItemData> itemList) {
        this.itemList = itemList;
    }
}
