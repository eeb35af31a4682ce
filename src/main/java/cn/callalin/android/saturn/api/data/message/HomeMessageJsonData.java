package cn.callalin.android.saturn.api.data.message;

import java.io.Serializable;
import java.util.Map;

/**
 * One entry of the message home: types 1 to 5 are the common message kinds (replies, zans,
 * system messages and so on), 6 a group chat and 7 a chat with a user; extraData holds the group id or
 * user id of a chat.
 */
public class HomeMessageJsonData implements Serializable {
    private int messageType;
    private String title;
    private String subTitle;
    private String content;
    private String avatar;
    private int badgeCount;
    private long updateTime;
    private boolean hideNotify;
    private Map<String, String> extraData;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isHideNotify() {
        return hideNotify;
    }

    public void setHideNotify(boolean hideNotify) {
        this.hideNotify = hideNotify;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }

    public void setExtraData(Map<String, String> extraData) {
        this.extraData = extraData;
    }

    /**
     * The extra value for the key, "" when there is none.
     */
    public String getExtraSafely(String key) {
        String value = extraData == null ? null : extraData.get(key);
        return value == null ? "" : value;
    }
}
