package cn.callalin.android.mars.student.manager.eo;

/**
 * 报价来自教练还是训练场，接口里按 ordinal 传递
 */
public enum RefIdType {
    COACH,
    TRAIN_FIELD
}
