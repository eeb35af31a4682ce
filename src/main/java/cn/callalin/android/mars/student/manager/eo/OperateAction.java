package cn.callalin.android.mars.student.manager.eo;

/**
 * 绑定教练列表变化的原因，随 ACTION_BIND_COACH_CHANGED 广播的 "op" 传递
 */
public enum OperateAction {
    NONE,
    ADD,
    UPDATE,
    DELETE
}
