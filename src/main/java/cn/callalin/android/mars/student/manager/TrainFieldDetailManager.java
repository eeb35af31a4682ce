package cn.callalin.android.mars.student.manager;

/**
 * 训练场详情
 */
public interface TrainFieldDetailManager {
    void loadTrainFieldDetail(long trainFieldId, String jiaxiaoCode, String cityCode);
}
