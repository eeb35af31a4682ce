package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.callback.TrainFieldListCallback;
import cn.callalin.android.mars.student.manager.TrainFieldListManager;

/**
 * 驾校的训练场，每页 25 条；owner 是结果送达的页面，它关闭后不再回调
 */
public class TrainFieldListManagerImpl implements TrainFieldListManager {
    private final Object owner;
    private final TrainFieldListCallback view;

    public TrainFieldListManagerImpl(Object owner, TrainFieldListCallback view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void loadTrainFieldList(final long schoolId, final int page) {
        ApiExecutor.execute(new ApiCallback<Object, PageResult<TrainFieldItemEntity>>(owner) {
            @Override
            public PageResult<TrainFieldItemEntity> request() throws Exception {
                return new MarsApi().getPage(MarsApi.path("/api/open/train-field/list.htm", "jiaxiaoId", String.valueOf(schoolId),
                        "page", String.valueOf(page), "limit", "25"), TrainFieldItemEntity.class);
            }

            @Override
            public void onApiSuccess(PageResult<TrainFieldItemEntity> result) {
                view.onTrainFieldListLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                view.onTrainFieldListFailed();
            }
        });
    }
}
