package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.manager.CoachManager;
import cn.callalin.android.mars.student.view.CoachListView;

/**
 * 驾校（或其中一个训练场）的全部教练，城市里的教练；owner 是结果送达的页面，它关闭后不再回调
 */
public class CoachManagerImpl implements CoachManager {
    /** 城市教练列表每页条数 */
    public static final int PAGE_SIZE = 25;
    private static final String COACH_LIST = "/api/open/coach/list.htm";

    private final Object owner;
    private final CoachListView view;

    public CoachManagerImpl(Object owner, CoachListView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void loadCoachList(long schoolId, long trainFieldId) {
        load(MarsApi.path(COACH_LIST, "jiaxiaoId", String.valueOf(schoolId),
                "trainFieldId", trainFieldId > 0 ? String.valueOf(trainFieldId) : null, "limit", "1000"));
    }

    @Override
    public void loadCityCoachList(String cityCode, int page) {
        load(MarsApi.path(COACH_LIST, "cityCode", cityCode, "page", String.valueOf(page),
                "limit", String.valueOf(PAGE_SIZE)));
    }

    private void load(final String path) {
        ApiExecutor.execute(new ApiCallback<Object, PageResult<CoachEntity>>(owner) {
            @Override
            public PageResult<CoachEntity> request() throws Exception {
                return new MarsApi().getPage(path, CoachEntity.class);
            }

            @Override
            public void onApiSuccess(PageResult<CoachEntity> result) {
                view.onCoachesLoaded(result);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                view.onLoadFailed();
            }
        });
    }
}
