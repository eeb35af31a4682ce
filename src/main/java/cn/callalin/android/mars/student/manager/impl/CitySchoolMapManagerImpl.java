package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.CoachMapEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;
import cn.callalin.android.mars.student.listener.CitySchoolMapListener;
import cn.callalin.android.mars.student.manager.CitySchoolMapManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市里的训练场、教练，只留经纬度范围内的
 */
public class CitySchoolMapManagerImpl implements CitySchoolMapManager {

    @Override
    public void requestTrainList(CitySchoolMapListener listener, final String cityCode, final double maxLongitude,
                                 final double minLongitude, final double maxLatitude, final double minLatitude) {
        ApiExecutor.execute(new ApiCallback<CitySchoolMapListener, List<TrainFieldMapEntity>>(listener) {
            @Override
            public List<TrainFieldMapEntity> request() throws Exception {
                List<TrainFieldMapEntity> inBounds = new ArrayList<TrainFieldMapEntity>();
                for (TrainFieldMapEntity field : new MarsApi().getList(MarsApi.path("/api/open/train-field/map-list.htm",
                        "cityCode", cityCode), TrainFieldMapEntity.class)) {
                    if (field.getLongitude() <= maxLongitude && field.getLongitude() >= minLongitude
                            && field.getLatitude() <= maxLatitude && field.getLatitude() >= minLatitude) {
                        inBounds.add(field);
                    }
                }
                return inBounds;
            }

            @Override
            public void onApiSuccess(List<TrainFieldMapEntity> fields) {
                get().onTrainListLoaded(cityCode, fields);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadFailed();
            }
        });
    }

    @Override
    public void requestCoachList(CitySchoolMapListener listener, final String cityCode, final double maxLongitude,
                                 final double minLongitude, final double maxLatitude, final double minLatitude) {
        ApiExecutor.execute(new ApiCallback<CitySchoolMapListener, List<CoachMapEntity>>(listener) {
            @Override
            public List<CoachMapEntity> request() throws Exception {
                List<CoachMapEntity> inBounds = new ArrayList<CoachMapEntity>();
                for (CoachMapEntity coach : new MarsApi().getList(MarsApi.path("/api/open/coach/map-list.htm",
                        "cityCode", cityCode), CoachMapEntity.class)) {
                    if (coach.getLongitude() <= maxLongitude && coach.getLongitude() >= minLongitude
                            && coach.getLatitude() <= maxLatitude && coach.getLatitude() >= minLatitude) {
                        inBounds.add(coach);
                    }
                }
                return inBounds;
            }

            @Override
            public void onApiSuccess(List<CoachMapEntity> coaches) {
                get().onCoachListLoaded(cityCode, coaches);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadFailed();
            }
        });
    }
}
