package cn.callalin.android.saturn.api.data.detail;

import cn.callalin.android.saturn.api.data.list.ClubTagListJsonData;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A club's page: name, description, icon, counts, its city (a city club has a city code, 0 or
 * empty for a nationwide one), the pinned notices and its topic tags.
 */
public class ClubJsonData implements Serializable {
    private long clubId;
    private String name;
    private String desc;
    private String iconUrl;
    private int memberCount;
    private int topicCount;
    private int todayTopicCount;
    private String cityCode;
    private Date lastPostTime;
    private List<NoticeJsonData> noticeList;
    private List<ClubTagListJsonData> tagList;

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

    public int getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(int topicCount) {
        this.topicCount = topicCount;
    }

    public int getTodayTopicCount() {
        return todayTopicCount;
    }

    public void setTodayTopicCount(int todayTopicCount) {
        this.todayTopicCount = todayTopicCount;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public Date getLastPostTime() {
        return lastPostTime;
    }

    public void setLastPostTime(Date lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public List<NoticeJsonData> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<NoticeJsonData> noticeList) {
        this.noticeList = noticeList;
    }

    public List<ClubTagListJsonData> getTagList() {
        return tagList;
    }

    public void setTagList(List<ClubTagListJsonData> tagList) {
        this.tagList = tagList;
    }

    /**
     * A pinned topic of the club.
     */
    public static class NoticeJsonData implements Serializable {
        private long topicId;
        private String title;

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
