package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.callback.EnvironmentCallback;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;

/**
 * 环境照片，每页 20 张
 */
public class EnvironmentManagerImpl implements EnvironmentManager {
    private final EnvironmentCallback view;

    public EnvironmentManagerImpl(EnvironmentCallback view) {
        this.view = view;
    }

    @Override
    public void loadEnvironment(final EnvironmentType type, final long id, final int page) {
        ApiExecutor.execute(new ApiCallback<Object, PageResult<EnvironmentItemEntity>>(view) {
            @Override
            public PageResult<EnvironmentItemEntity> request() throws Exception {
                return new MarsApi().getPage(MarsApi.path("/api/open/environment/list.htm", "type", type.name().toLowerCase(),
                        "refId", String.valueOf(id), "page", String.valueOf(page), "limit", "20"), EnvironmentItemEntity.class);
            }

            @Override
            public void onApiSuccess(PageResult<EnvironmentItemEntity> result) {
                view.onEnvironmentLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                view.onEnvironmentError();
            }
        });
    }
}
