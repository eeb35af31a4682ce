package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.SparringItemData;
import cn.callalin.android.mars.student.api.to.SparringDataListParms;
import cn.callalin.android.mars.student.manager.CitySparringManager;
import cn.callalin.android.mars.student.view.CitySparringView;

public class CitySparringManagerImpl implements CitySparringManager {
    private final CitySparringView view;

    public CitySparringManagerImpl(CitySparringView view) {
        this.view = view;
    }

    @Override
    public void loadSparringList(final SparringDataListParms params) {
        ApiExecutor.execute(new ApiCallback<CitySparringView, PageResult<SparringItemData>>(view) {
            @Override
            public PageResult<SparringItemData> request() throws Exception {
                return new MarsApi().getPage(MarsApi.path("/api/open/sparring/list.htm", params.toParams()),
                        SparringItemData.class);
            }

            @Override
            public void onApiSuccess(PageResult<SparringItemData> result) {
                get().onSparringListLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onSparringListFailed();
            }
        });
    }
}
