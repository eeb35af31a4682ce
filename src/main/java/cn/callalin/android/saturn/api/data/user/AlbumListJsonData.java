package cn.callalin.android.saturn.api.data.user;

import cn.callalin.android.saturn.api.data.list.ImageListJsonData;

import java.io.Serializable;

/**
 * An image of a user's album, with the topic or reply it was posted in.
 */
public class AlbumListJsonData implements Serializable {
    private long albumId;
    private long topicId;
    private long commentId;
    private ImageListJsonData listImage;
    private ImageListJsonData detailImage;
    private long createTime;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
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

    public ImageListJsonData getListImage() {
        return listImage;
    }

    public void setListImage(ImageListJsonData listImage) {
        this.listImage = listImage;
    }

    public ImageListJsonData getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(ImageListJsonData detailImage) {
        this.detailImage = detailImage;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
