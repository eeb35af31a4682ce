package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldDetailData;

/**
 * 训练场详情（和第一页点评）的加载结果
 */
public interface TrainFieldDetailCallback {
    void onTrainFieldDetailLoaded(TrainFieldDetailData data, PageResult<CommentItemData> comments);

    void onTrainFieldDetailFailed();
}
