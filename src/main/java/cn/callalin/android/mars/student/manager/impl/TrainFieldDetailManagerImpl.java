package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.TrainFieldDetailData;
import cn.callalin.android.mars.student.callback.TrainFieldDetailCallback;
import cn.callalin.android.mars.student.manager.TrainFieldDetailManager;

/**
 * 训练场详情和前几条点评
 */
public class TrainFieldDetailManagerImpl implements TrainFieldDetailManager {
    private final TrainFieldDetailCallback view;

    public TrainFieldDetailManagerImpl(TrainFieldDetailCallback view) {
        this.view = view;
    }

    @Override
    public void loadTrainFieldDetail(final long trainFieldId, final String jiaxiaoCode, final String cityCode) {
        ApiExecutor.execute(new ApiCallback<TrainFieldDetailCallback, DetailWithComments<TrainFieldDetailData>>(view) {
            @Override
            public DetailWithComments<TrainFieldDetailData> request() throws Exception {
                return DetailWithComments.load(new MarsApi(), MarsApi.path("/api/open/train-field/detail.htm", "trainFieldId",
                        String.valueOf(trainFieldId), "jiaxiaoCode", jiaxiaoCode,
                        "cityCode", cityCode), TrainFieldDetailData.class, trainFieldId);
            }

            @Override
            public void onApiSuccess(DetailWithComments<TrainFieldDetailData> result) {
                get().onTrainFieldDetailLoaded(result.detail, result.comments);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onTrainFieldDetailFailed();
            }
        });
    }
}
