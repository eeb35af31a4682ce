package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.UserSimpleJsonData;
import cn.callalin.android.saturn.data.ImageData;

import java.io.Serializable;
import java.util.List;

/**
 * A reply (comment) of a topic: author, text, the quoted reply it answers, floor number, time,
 * location, images and the manager operations allowed on it (a bit mask). temp marks a reply added
 * locally after sending, before the list is reloaded.
 */
public class CommentListJsonData implements Serializable {
    private long commentId;
    private long topicId;
    private UserSimpleJsonData author;
    private String content;
    private String quote;
    private int floor;
    private long createTime;
    private String location;
    private List<ImageData> imageList;
    private int commentOperation;
    private int type;
    private String extraData;
    private boolean temp;

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public UserSimpleJsonData getAuthor() {
        return author;
    }

    public void setAuthor(UserSimpleJsonData author) {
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

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

    public int getCommentOperation() {
        return commentOperation;
    }

    public void setCommentOperation(int commentOperation) {
        this.commentOperation = commentOperation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isTemp() {
        return temp;
    }

    public void setTemp(boolean temp) {
        this.temp = temp;
    }

    /**
     * The floor as shown, e.g. "3楼"; empty when the floor is not known.
     */
    public String getFloorName() {
        return floor > 0 ? floor + "楼" : "";
    }
}
