package cn.callalin.android.mars.student.view;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.SparringItemData;

/**
 * 陪练列表
 */
public interface CitySparringView {
    void onSparringListLoaded(PageResult<SparringItemData> pageResult);

    void onSparringListFailed();
}
