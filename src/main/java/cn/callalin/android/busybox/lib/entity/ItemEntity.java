package cn.callalin.android.busybox.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An item (a tool, an activity, an app) of a module, as stored in t_item. in_more=1 marks an item
 * kept for the "more" page after it left the server's list.
 */
public class ItemEntity extends IdEntity {

    private long moduleId;
    private long itemId;
    private String title;
    private String subTitle;
    private String imageUrl;
    private String thumbnailUrl;
    private String clickAction;
    private int notificationType;
    private long activityEndTime;
    private long showTimestamp;
    private int badgeValue;
    private long watchTimestamp;
    private String notificationText;
    private String notificationThumbnail;
    private int status;
    private String description;
    private int displayPosition;
    private int inMore;
    private long updateTime;

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public long getShowTimestamp() {
        return showTimestamp;
    }

    public void setShowTimestamp(long showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
    }

    public long getWatchTimestamp() {
        return watchTimestamp;
    }

    public void setWatchTimestamp(long watchTimestamp) {
        this.watchTimestamp = watchTimestamp;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationThumbnail() {
        return notificationThumbnail;
    }

    public void setNotificationThumbnail(String notificationThumbnail) {
        this.notificationThumbnail = notificationThumbnail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getDisplayPosition() {
        return displayPosition;
    }

    public void setDisplayPosition(int displayPosition) {
        this.displayPosition = displayPosition;
    }

    public int getInMore() {
        return inMore;
    }

    public void setInMore(int inMore) {
        this.inMore = inMore;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Whether the item may stay on the "more" page after it left the server's list: not for an
     * activity that has ended.
     */
    public boolean canHistory() {
        return activityEndTime <= 0 || activityEndTime > System.currentTimeMillis();
    }
}
