package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.eo.EnvironmentType;

/**
 * 驾校、教练或训练场的环境照片
 */
public interface EnvironmentManager {
    void loadEnvironment(EnvironmentType type, long id, int page);
}
