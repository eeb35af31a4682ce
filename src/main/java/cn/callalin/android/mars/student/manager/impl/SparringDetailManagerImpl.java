package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.SparringDetailData;
import cn.callalin.android.mars.student.manager.SparringDetailManager;
import cn.callalin.android.mars.student.view.SparringDetailView;

/**
 * 陪练详情和前几条点评
 */
public class SparringDetailManagerImpl implements SparringDetailManager {
    private final SparringDetailView view;

    public SparringDetailManagerImpl(SparringDetailView view) {
        this.view = view;
    }

    @Override
    public void loadSparringDetail(final long sparringId) {
        ApiExecutor.execute(new ApiCallback<SparringDetailView, DetailWithComments<SparringDetailData>>(view) {
            @Override
            public DetailWithComments<SparringDetailData> request() throws Exception {
                return DetailWithComments.load(new MarsApi(), MarsApi.path("/api/open/sparring/detail.htm", "peilianId",
                        String.valueOf(sparringId)), SparringDetailData.class, sparringId);
            }

            @Override
            public void onApiSuccess(DetailWithComments<SparringDetailData> result) {
                get().onDetailLoaded(result.detail, result.comments);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadFailed();
            }
        });
    }
}
