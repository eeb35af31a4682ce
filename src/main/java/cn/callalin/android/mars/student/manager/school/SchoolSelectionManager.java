package cn.callalin.android.mars.student.manager.school;

import cn.callalin.android.mars.student.manager.helper.CityManager;

import com.zenranix.jiakao.android.core.data.SchoolData;

/**
 * 用户所报的驾校
 */
public class SchoolSelectionManager {

    public static void saveSelectedSchool(SchoolData school) {
        CityManager.saveSchool(school);
    }
}
