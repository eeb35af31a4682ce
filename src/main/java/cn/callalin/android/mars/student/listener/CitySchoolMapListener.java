package cn.callalin.android.mars.student.listener;

import java.util.List;
import cn.callalin.android.mars.student.api.po.CoachMapEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;

/**
 * 地图上训练场、教练的加载结果（第一个参数是城市编码）
 */
public interface CitySchoolMapListener {
    void onTrainListLoaded(String cityCode, List<TrainFieldMapEntity> fields);

    void onCoachListLoaded(String cityCode, List<CoachMapEntity> coaches);

    void onLoadFailed();
}
