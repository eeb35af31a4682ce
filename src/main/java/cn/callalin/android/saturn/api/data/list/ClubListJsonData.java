package cn.callalin.android.saturn.api.data.list;

import java.io.Serializable;

/**
 * A club as the club lists and pickers show it.
 */
public class ClubListJsonData implements Serializable {
    private long clubId;
    private String name;
    private String desc;
    private String logoUrl;
    private int memberCount;
    private long lastPostTime;
    private int todayTopicCount;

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

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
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

}
