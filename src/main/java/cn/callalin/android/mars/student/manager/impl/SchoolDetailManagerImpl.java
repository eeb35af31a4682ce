package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.SchoolDetailData;
import cn.callalin.android.mars.student.api.to.SchoolDetailParams;
import cn.callalin.android.mars.student.manager.SchoolDetailManager;
import cn.callalin.android.mars.student.view.SchoolDetailView;

/**
 * 驾校详情和第一页点评（页码、条数取自参数）
 */
public class SchoolDetailManagerImpl implements SchoolDetailManager {
    private final SchoolDetailView view;

    public SchoolDetailManagerImpl(SchoolDetailView view) {
        this.view = view;
    }

    @Override
    public void loadSchoolDetail(final SchoolDetailParams params) {
        ApiExecutor.execute(new ApiCallback<SchoolDetailView, DetailWithComments<SchoolDetailData>>(view) {
            @Override
            public DetailWithComments<SchoolDetailData> request() throws Exception {
                return DetailWithComments.load(new MarsApi(), MarsApi.path("/api/open/school/detail.htm",
                        "schoolId", String.valueOf(params.getSchoolId()), "envJiaxiaoCode", params.getEnvJiaxiaoCode(),
                        "envCityCode", params.getEnvCityCode()), SchoolDetailData.class, params.getTopicId(),
                        params.getPage(), params.getLimit());
            }

            @Override
            public void onApiSuccess(DetailWithComments<SchoolDetailData> result) {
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
