package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.api.to.SchoolDetailParams;

/**
 * 驾校详情
 */
public interface SchoolDetailManager {
    void loadSchoolDetail(SchoolDetailParams params);
}
