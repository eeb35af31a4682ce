package cn.callalin.android.mars.student.manager.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * 本地记下的一次点赞：谁给哪条点评点了赞，点赞后的数量
 */
public class CommentPraiseEntity extends IdEntity {
    public long commentId;
    public String userId;
    public int zanCount;
    public String placeToken;
}
