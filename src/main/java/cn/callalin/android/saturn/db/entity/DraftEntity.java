package cn.callalin.android.saturn.db.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A topic or reply draft kept on the device (t_draft). type 1 is a draft being written, type 2 one
 * that was sent (being published, or kept in the draft box after it failed). A reply draft has the
 * topic's id (and the reply it answers as commentId, -1 for none); a topic draft has the club. status
 * is 0 while idle, 1 while sending, 2 after a failure (failCount counts them); sessionRead is false
 * while a failed draft is new to the user.
 */
public class DraftEntity extends IdEntity {
    private int type;
    private long topicId;
    private long commentId;
    private long clubId;
    private String clubName;
    private boolean fromHome;
    private String title;
    private String content;
    private String location;
    private double latitude;
    private double longitude;
    private String address;
    private String cityCode;
    private long tagId;
    private String tagName;
    private int publishTopicType;
    private String extraData;
    private long createTime;
    private int status;
    private int failCount;
    private String errorMessage;
    private boolean sessionRead;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getClubId() {
        return clubId;
    }

    public void setClubId(long clubId) {
        this.clubId = clubId;
    }

    public String getClubName() {
        return clubName;
    }

    public void setClubName(String clubName) {
        this.clubName = clubName;
    }

    public boolean isFromHome() {
        return fromHome;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getPublishTopicType() {
        return publishTopicType;
    }

    public void setPublishTopicType(int publishTopicType) {
        this.publishTopicType = publishTopicType;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSessionRead() {
        return sessionRead;
    }

    public void setSessionRead(boolean sessionRead) {
        this.sessionRead = sessionRead;
    }

}
