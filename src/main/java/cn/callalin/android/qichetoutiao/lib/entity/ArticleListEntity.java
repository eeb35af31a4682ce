/*
 * A list-row article record whose boxed fields may be null. Most getters replace null with a
 * default, so callers get plain values. Equality and hashing depend only on articleId. Parceling
 * writes the static clearUp flag first and then the non-transient fields in a fixed order that the
 * Parcel constructor reads back in the same order; the transient card and vote objects are not
 * carried across.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.qichetoutiao.lib.card.CommunityCardNews;
import cn.callalin.android.qichetoutiao.lib.card.ToutiaoCardNews;
import cn.callalin.android.qichetoutiao.lib.card.VideoCardNews;
import cn.callalin.android.qichetoutiao.lib.vote.CarPKEntity;

public class ArticleListEntity extends IdEntity implements Parcelable {

    /**
     * A static flag shared by every instance. writeToParcel stores its current value, and each
     * Parcel constructor call overwrites it, so unparceling any entity changes the flag for all
     * entities.
     */
    public static boolean clearUp;
    /**
     * Null means unset; getArticleId reports it as -1.
     */
    private Long articleId;
    private Long categoryId;
    private String title;
    private String source;
    private String author;
    private Integer commentCount;
    private Long hitCount;
    private Integer upCount;
    private String thumbnails;
    private Integer recommendHot;
    private Integer displayType;
    private Long publishTime;
    private Long updateTime;
    private Integer type;
    private String content;
    private Integer labelType;
    /**
     * Transient and not written to the parcel, so after a parcel round trip it is null. The same
     * holds for the three card fields below.
     */
    public transient CarPKEntity carPKEntity;

    private transient ToutiaoCardNews toutiaoCardNews;
    private transient VideoCardNews videoCardNews;
    private transient CommunityCardNews communityCardNews;

    public ArticleListEntity() {
    }

    public ToutiaoCardNews getToutiaoCardNews() {
        return toutiaoCardNews;
    }

    public void setToutiaoCardNews(ToutiaoCardNews toutiaoCardNews) {
        this.toutiaoCardNews = toutiaoCardNews;
    }

    public VideoCardNews getVideoCardNews() {
        return videoCardNews;
    }

    public void setVideoCardNews(VideoCardNews videoCardNews) {
        this.videoCardNews = videoCardNews;
    }

    public CommunityCardNews getCommunityCardNews() {
        return communityCardNews;
    }

    public void setCommunityCardNews(CommunityCardNews communityCardNews) {
        this.communityCardNews = communityCardNews;
    }

    /**
     * Returns -1 for a null id. hashCode and writeToParcel use this getter, so a null id is
     * parceled as -1 and unparceled as -1, not null.
     */
    public long getArticleId() {
        return articleId == null ? -1 : articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    /**
     * A null category defaults to 0.
     */
    public long getCategoryId() {
        return categoryId == null ? 0 : categoryId;
    }

    /**
     * Declared Integer but never returns null; the default is 0.
     */
    public Integer getLabelType() {
        return labelType == null ? 0 : labelType;
    }

    public void setLabelType(Integer labelType) {
        this.labelType = labelType;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public Integer getCommentCount() {
        return commentCount == null ? 0 : commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public Long getHitCount() {
        return hitCount == null ? 0L : hitCount;
    }

    public void setHitCount(Long hitCount) {
        this.hitCount = hitCount;
    }

    public Integer getUpCount() {
        return upCount == null ? 0 : upCount;
    }

    public void setUpCount(Integer upCount) {
        this.upCount = upCount;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public Integer getRecommendHot() {
        return recommendHot == null ? 0 : recommendHot;
    }

    public void setRecommendHot(Integer recommendHot) {
        this.recommendHot = recommendHot;
    }

    public Integer getDisplayType() {
        return displayType == null ? 0 : displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    /**
     * A null publish time defaults to -1, while a null updateTime defaults to 0 in getUpdateTime
     * below.
     */
    public long getPublishTime() {
        return publishTime == null ? -1 : publishTime;
    }

    public void setPublishTime(Long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUpdateTime() {
        return updateTime == null ? 0 : updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * A null type defaults to 1, not 0.
     */
    public Integer getType() {
        return type == null ? 1 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ArticleListEntity that = (ArticleListEntity) o;

        // Only articleId is compared, so two entities with equal ids are equal whatever their
        // titles or counts. Two null ids also count as equal.
        if (articleId == null ? that.articleId != null : !articleId.equals(that.articleId)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does, so entities that equals
        // matches hash alike. For example, id 5 folds to 5, and a null id (-1) folds to 0.
        long id = getArticleId();
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. Because the writer
     * substitutes defaults for nulls, every numeric field is non-null after this constructor. The
     * cast of clearUp is safe for parcels this class wrote, since writeValue receives the
     * autoboxed static boolean.
     */
    public ArticleListEntity(Parcel in) {
        clearUp = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.articleId = in.readLong();
        this.categoryId = in.readLong();
        this.title = in.readString();
        this.source = in.readString();
        this.author = in.readString();
        this.commentCount = in.readInt();
        this.hitCount = in.readLong();
        this.upCount = in.readInt();
        this.thumbnails = in.readString();
        this.recommendHot = in.readInt();
        this.displayType = in.readInt();
        this.publishTime = in.readLong();
        this.updateTime = in.readLong();
        this.type = in.readInt();
        this.content = in.readString();
        this.labelType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The static flag is written first, ahead of the instance fields, and the constructor
        // relies on this order.
        dest.writeValue(clearUp);
        // Getters are used for numeric fields so that nulls become defaults, because writeLong and
        // writeInt cannot take null. Strings are written directly, because writeString accepts
        // null.
        dest.writeLong(getArticleId());
        dest.writeLong(getCategoryId());
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeString(this.author);
        dest.writeInt(getCommentCount());
        dest.writeLong(getHitCount());
        dest.writeInt(getUpCount());
        dest.writeString(this.thumbnails);
        dest.writeInt(getRecommendHot());
        dest.writeInt(getDisplayType());
        dest.writeLong(getPublishTime());
        dest.writeLong(getUpdateTime());
        dest.writeInt(getType());
        dest.writeString(getContent());
        dest.writeInt(getLabelType());
    }

    /**
     * The Parcelable contract requires this public static CREATOR. It rebuilds entities through
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ArticleListEntity> CREATOR = new Parcelable.Creator<ArticleListEntity>() {
        public ArticleListEntity createFromParcel(Parcel source) {
            return new ArticleListEntity(source);
        }

        public ArticleListEntity[] newArray(int size) {
            return new ArticleListEntity[size];
        }
    };


}
