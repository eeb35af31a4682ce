package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.SparringDetailData;

/**
 * 陪练详情
 */
public interface SparringDetailView {
    void onDetailLoaded(SparringDetailData sparringDetail, PageResult<CommentItemData> comments);

    void onLoadFailed();
}
