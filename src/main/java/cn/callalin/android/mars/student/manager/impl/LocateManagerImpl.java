package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.listener.SchoolListLoadListener;
import cn.callalin.android.mars.student.manager.LocateManager;

/**
 * 重新定位一次，把当前位置的地址（没有地址时为城市名）交给列表头部
 */
public class LocateManagerImpl implements LocateManager {
    private static final long TIMEOUT_MILLIS = 10000;

    private final SchoolListLoadListener listener;

    public LocateManagerImpl(SchoolListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestLocation(final boolean fromUser) {
        ApiExecutor.execute(new ApiCallback<SchoolListLoadListener, LocationResult>(listener) {
            @Override
            public LocationResult request() {
                return LocationHelper.fetchLocation(TIMEOUT_MILLIS);
            }

            @Override
            public void onApiSuccess(LocationResult location) {
                String name = location == null ? null
                        : MiscUtils.isNotEmpty(location.getAddress()) ? location.getAddress() : location.getCityName();
                if (MiscUtils.isEmpty(name)) {
                    get().showLocateFailed();
                } else {
                    get().onLocated(name, fromUser);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().showLocateFailed();
            }
        });
    }
}
