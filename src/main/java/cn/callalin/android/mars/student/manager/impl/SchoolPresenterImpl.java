package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.SchoolItemData;
import cn.callalin.android.mars.student.listener.SchoolListView;
import cn.callalin.android.mars.student.manager.SchoolPresenter;

public class SchoolPresenterImpl implements SchoolPresenter {
    /** 每页条数，与列表判断是否还有下一页的 25 一致 */
    static final int PAGE_SIZE = 25;

    private final SchoolListView view;

    public SchoolPresenterImpl(SchoolListView view) {
        this.view = view;
    }

    @Override
    public void loadSchoolList(final String cityCode, final String teachArea, final String sortType, final int page) {
        ApiExecutor.execute(new ApiCallback<SchoolListView, PageResult<SchoolItemData>>(view) {
            @Override
            public PageResult<SchoolItemData> request() throws Exception {
                return new MarsApi().getPage(MarsApi.path("/api/open/school/list.htm", "cityCode", cityCode,
                        "teachArea", teachArea, "sortType", sortType, "page", String.valueOf(page),
                        "limit", String.valueOf(PAGE_SIZE)), SchoolItemData.class);
            }

            @Override
            public void onApiSuccess(PageResult<SchoolItemData> result) {
                get().onSchoolListLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onSchoolListFailed();
            }
        });
    }
}
