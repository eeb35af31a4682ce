package cn.callalin.android.mars.student.manager;

/**
 * 驾校的训练场列表
 */
public interface TrainFieldListManager {
    void loadTrainFieldList(long schoolId, int page);
}
