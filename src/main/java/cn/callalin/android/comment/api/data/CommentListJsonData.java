package cn.callalin.android.comment.api.data;

import java.io.Serializable;

/**
 * One comment (点评) of a list. Serializable, since a published comment travels in the
 * ACTION_COMMENT_SUCCESS broadcast.
 */
public class CommentListJsonData implements Serializable {
    private long id;
    private String placeToken;
    private String topic;
    private AuthorJsonData author;
    private String content;
    /**
     * 被回复的点评内容，没有回复时为空
     */
    private String quote;
    private String location;
    private String floorName;
    private long createTime;
    private int zanCount;
    /**
     * 当前用户还能否点赞
     */
    private boolean zanable;
    private boolean jinghua;
    /**
     * 大于0时当前用户可以管理这条点评
     */
    private int operation;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPlaceToken() {
        return placeToken;
    }

    public void setPlaceToken(String placeToken) {
        this.placeToken = placeToken;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public AuthorJsonData getAuthor() {
        return author;
    }

    public void setAuthor(AuthorJsonData author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public boolean isJinghua() {
        return jinghua;
    }

    public void setJinghua(boolean jinghua) {
        this.jinghua = jinghua;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }
}
