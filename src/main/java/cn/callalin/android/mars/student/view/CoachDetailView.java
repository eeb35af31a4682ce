package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CoachDetailData;
import cn.callalin.android.mars.student.api.po.CommentItemData;

/**
 * 教练详情
 */
public interface CoachDetailView {
    void onCoachDetailLoaded(CoachDetailData coachDetail, PageResult<CommentItemData> comments);

    void onCoachDetailLoadFailed();
}
