package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article the user has seen (t_user_article), one row per article; its presence marks the
 * article as read in the lists.
 */
public class UserArticleEntity extends IdEntity {
    private Long articleId;
    private Long updateTime;
    private Integer actionType;

    public long getArticleId() {
        return articleId == null ? 0 : articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public long getUpdateTime() {
        return updateTime == null ? 0 : updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getActionType() {
        return actionType == null ? 0 : actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }
}
