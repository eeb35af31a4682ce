package cn.callalin.android.mars.student.listener;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.SchoolItemData;

/**
 * 驾校列表
 */
public interface SchoolListView {
    void onSchoolListLoaded(PageResult<SchoolItemData> pageResult);

    void onSchoolListFailed();

    void showList();

    void hideList();
}
