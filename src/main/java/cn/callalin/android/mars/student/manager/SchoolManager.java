package cn.callalin.android.mars.student.manager;

/**
 * 用户所报驾校的信息
 */
public interface SchoolManager {
    void loadSchoolInfo();
}
