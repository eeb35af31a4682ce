package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One user action on an article (t_event), kept until UploadUserEventApi sends it. actionType: 1
 * read, 2 collect, 3 dislike, 4 comment; duration is the reading time in ms.
 */
public class EventEntity extends IdEntity {
    private Long articleId;
    private Long timestamp;
    private Integer actionType;
    private Long duration;

    public long getArticleId() {
        return articleId == null ? 0 : articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public long getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getActionType() {
        return actionType == null ? 0 : actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public long getDuration() {
        return duration == null ? 0 : duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
