package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

/**
 * 训练场列表一页的加载结果
 */
public interface TrainFieldListCallback {
    void onTrainFieldListLoaded(PageResult<TrainFieldItemEntity> pageResult);

    void onTrainFieldListFailed();
}
