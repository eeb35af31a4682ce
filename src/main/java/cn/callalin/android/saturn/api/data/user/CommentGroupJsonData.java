package cn.callalin.android.saturn.api.data.user;

import cn.callalin.android.saturn.data.ImageData;

import java.io.Serializable;
import java.util.List;

/**
 * One reply in a user's reply list, with the title of the topic it was made in.
 */
public class CommentGroupJsonData implements Serializable {
    private long commentId;
    private long topicId;
    private String topicTitle;
    private String content;
    private String quote;
    private long createTime;
    private List<ImageData> imageList;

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

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }

}
