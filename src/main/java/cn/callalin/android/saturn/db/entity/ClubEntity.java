package cn.callalin.android.saturn.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A club kept on the device (t_club): the user's clubs in their display order, and the topic tags
 * of a club (as JSON) for the tag pickers.
 */
public class ClubEntity extends IdEntity {
    private long clubId;
    private String name;
    private String desc;
    private String iconUrl;
    private int memberCount;
    private long lastPostTime;
    private int todayTopicCount;
    private int displayOrder;
    private String tagListJson;

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(long lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public int getTodayTopicCount() {
        return todayTopicCount;
    }

    public void setTodayTopicCount(int todayTopicCount) {
        this.todayTopicCount = todayTopicCount;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getTagListJson() {
        return tagListJson;
    }

    public void setTagListJson(String tagListJson) {
        this.tagListJson = tagListJson;
    }

}
