package cn.callalin.android.mars.student.manager.eo;

/**
 * 环境照片属于驾校、教练还是训练场
 */
public enum EnvironmentType {
    SCHOOL,
    COACH,
    TRAIN_FIELD
}
