package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.UserSimpleJsonData;
import cn.callalin.android.saturn.data.ImageData;
import cn.callalin.android.saturn.topic.view.TopicViewFrame;

import java.util.List;

/**
 * A topic as lists show it: its club, title and summary, author, images, counts, times, manager
 * state and tag. A local draft shown in a list is a fade topic (fade, fadeId = the draft's id). A topic
 * is zanable until the current user has given it a zan.
 */
public class TopicListJsonData implements TopicViewFrame.TopicDataFrame {
    private long topicId;
    private long clubId;
    private String clubName;
    private String title;
    private String summary;
    private UserSimpleJsonData author;
    private List<ImageData> imageList;
    private String location;
    private int commentCount;
    private int zanCount;
    private boolean zanable = true;
    private List<UserSimpleJsonData> zanList;
    private long createTime;
    private long lastReplyTime;
    private long jinghuaTime;
    private long hotTime;
    private boolean jinghua;
    private boolean zhiding;
    private boolean locked;
    private long tagId;
    private String tagName;
    private int type;
    private int topicOperation;
    private String extraData;
    private String webId;
    private long limitId;
    private boolean fade;
    private long fadeId;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
        this.author = author;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public boolean isZanable() {
        return zanable;
    }

    public void setZanable(boolean zanable) {
        this.zanable = zanable;
    }

    public List<UserSimpleJsonData> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserSimpleJsonData> zanList) {
        this.zanList = zanList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(long lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public long getJinghuaTime() {
        return jinghuaTime;
    }

    public void setJinghuaTime(long jinghuaTime) {
        this.jinghuaTime = jinghuaTime;
    }

    public long getHotTime() {
        return hotTime;
    }

    public void setHotTime(long hotTime) {
        this.hotTime = hotTime;
    }

    public boolean isJinghua() {
        return jinghua;
    }

    public void setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
    }

    public boolean isZhiding() {
        return zhiding;
    }

    public void setZhiding(boolean zhiding) {
        this.zhiding = zhiding;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTopicOperation() {
        return topicOperation;
    }

    public void setTopicOperation(int topicOperation) {
        this.topicOperation = topicOperation;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public long getLimitId() {
        return limitId;
    }

    public void setLimitId(long limitId) {
        this.limitId = limitId;
    }

    public boolean isFade() {
        return fade;
    }

    public void setFade(boolean fade) {
        this.fade = fade;
    }

    public long getFadeId() {
        return fadeId;
    }

    public void setFadeId(long fadeId) {
        this.fadeId = fadeId;
    }

    /**
     * Lists carry the summary of a topic as its content.
     */
    @Override
    public String getContent() {
        return summary;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public List<ImageData> getAllImages() {
        return imageList;
    }

    /**
     * The id under which the topic is shared: the web id, else the topic id.
     */
    public String getWebId() {
        return webId == null || webId.length() == 0 ? String.valueOf(topicId) : webId;
    }

    @Override
    public String getAvatar() {
        return author == null ? null : author.getAvatar();
    }

    @Override
    public String getUserId() {
        return author == null ? null : author.getUserId();
    }

    @Override
    public String getUserName() {
        return author == null ? null : author.getName();
    }

    @Override
    public int getIdentity() {
        return author == null ? 0 : author.getIdentity();
    }

    @Override
    public long getFromNowTime() {
        return createTime;
    }
}
