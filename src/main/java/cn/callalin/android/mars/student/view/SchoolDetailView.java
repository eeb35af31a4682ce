package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.SchoolDetailData;

/**
 * 驾校详情
 */
public interface SchoolDetailView {
    void onDetailLoaded(SchoolDetailData schoolDetail, PageResult<CommentItemData> comments);

    void onLoadFailed();
}
