package cn.callalin.android.saturn.api.data.message;

import cn.callalin.android.saturn.api.data.UserSimpleJsonData;

import java.io.Serializable;

/**
 * A reply made to the current user (to a topic or a reply of theirs): who replied, what, in which topic.
 */
public class ReplyMeJsonData implements Serializable {
    private long commentMessageId;
    private long topicId;
    private int topicType;
    private long commentId;
    private UserSimpleJsonData author;
    private String content;
    private String quote;
    private String topicTitle;
    private long createTime;

    public long getCommentMessageId() {
        return commentMessageId;
    }

    public void setCommentMessageId(long commentMessageId) {
        this.commentMessageId = commentMessageId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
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

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
