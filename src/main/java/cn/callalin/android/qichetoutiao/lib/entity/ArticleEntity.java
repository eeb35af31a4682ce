package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article's details as the article API gives them, cached in t_article until invalidated.
 * content is the article's HTML body; images is a comma-separated list of the image URLs in the
 * body; mediaContent is a JSON array of the media of a picture or video article ({url, description}
 * for images, {url, imgUrl} for videos); carSerials a JSON array of {id, name, imgUrl}; tags a
 * comma-separated list; votes a comma-separated list of vote ids.
 */
public class ArticleEntity extends IdEntity {
    private Long articleId;
    private Long categoryId;
    private String title;
    private String content;
    private String sourceUrl;
    private String mediaName;
    private Long publishTime;
    private Integer commentCount;
    private Integer type;
    private String mediaContent;
    private String images;
    private String relatedText;
    private String relatedContent;
    private String carSerials;
    private String tags;
    private String votes;

    public long getArticleId() {
        return articleId == null ? -1 : articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public long getCategoryId() {
        return categoryId == null ? 0 : categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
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

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public long getPublishTime() {
        return publishTime == null ? -1 : publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public int getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public int getType() {
        return type == null ? 1 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public void setMediaContent(String mediaContent) {
        this.mediaContent = mediaContent;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRelatedText() {
        return relatedText;
    }

    public void setRelatedText(String relatedText) {
        this.relatedText = relatedText;
    }

    public String getRelatedContent() {
        return relatedContent;
    }

    public void setRelatedContent(String relatedContent) {
        this.relatedContent = relatedContent;
    }

    public String getCarSerials() {
        return carSerials;
    }

    public void setCarSerials(String carSerials) {
        this.carSerials = carSerials;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }
}
