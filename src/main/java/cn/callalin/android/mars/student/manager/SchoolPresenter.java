package cn.callalin.android.mars.student.manager;

/**
 * 驾校列表
 */
public interface SchoolPresenter {
    void loadSchoolList(String cityCode, String teachArea, String sortType, int page);
}
