package cn.callalin.android.comment.request;

import cn.callalin.android.comment.api.data.ImageUploadData;

import java.io.Serializable;
import java.util.List;

/**
 * What a new comment or a reply is published with. replyId is the id of the comment replied to, 0 or
 * less when the comment replies to none.
 */
public class CommentPublishRequest implements Serializable {
    private String placeToken;
    private String topic;
    private String content;
    private String location;
    private String address;
    private long replyId;
    private List<ImageUploadData> imageList;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public List<ImageUploadData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageUploadData> imageList) {
        this.imageList = imageList;
    }
}
