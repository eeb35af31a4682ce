package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.CoachDetailData;
import cn.callalin.android.mars.student.manager.CoachDetailManager;
import cn.callalin.android.mars.student.view.CoachDetailView;

/**
 * 教练详情和前几条点评
 */
public class CoachDetailManagerImpl implements CoachDetailManager {
    private final CoachDetailView view;

    public CoachDetailManagerImpl(CoachDetailView view) {
        this.view = view;
    }

    @Override
    public void loadCoachDetail(final long coachId) {
        ApiExecutor.execute(new ApiCallback<CoachDetailView, DetailWithComments<CoachDetailData>>(view) {
            @Override
            public DetailWithComments<CoachDetailData> request() throws Exception {
                return DetailWithComments.load(new MarsApi(), MarsApi.path("/api/open/coach/detail.htm", "coachId",
                        String.valueOf(coachId)), CoachDetailData.class, coachId);
            }

            @Override
            public void onApiSuccess(DetailWithComments<CoachDetailData> result) {
                get().onCoachDetailLoaded(result.detail, result.comments);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onCoachDetailLoadFailed();
            }
        });
    }
}
