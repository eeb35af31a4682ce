package cn.callalin.android.mars.student.view;

import java.util.List;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ScoreEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;

/**
 * 点评列表
 */
public interface CommentListView {
    /**
     * 评分汇总（没有评分时为 null）和第一页点评
     */
    void showComments(ScoreEntity scoreDetail, PageResult<CommentItemData> result);

    /**
     * 第一页加载失败
     */
    void refreshData();

    /**
     * 后面的一页
     */
    void onCommentsLoaded(PageResult<CommentItemData> result);

    void onLoadError();

    void onTrainFieldsLoaded(List<TrainFieldItemEntity> trainFields);
}
