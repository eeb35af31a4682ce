package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CoachEntity;

/**
 * 驾校或训练场的全部教练
 */
public interface CoachListView {
    void onCoachesLoaded(PageResult<CoachEntity> coaches);

    void onLoadFailed();
}
