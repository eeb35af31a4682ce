package cn.callalin.android.mars.student.manager;

/**
 * 陪练详情
 */
public interface SparringDetailManager {
    void loadSparringDetail(long sparringId);
}
