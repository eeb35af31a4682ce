package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.SchoolInfo;
import cn.callalin.android.mars.student.listener.CityChangeCallback;
import cn.callalin.android.mars.student.manager.SchoolManager;
import cn.callalin.android.mars.student.manager.helper.CityManager;

import com.zenranix.jiakao.android.core.data.SchoolData;

/**
 * 读取用户所报驾校（CityManager 里保存的）的信息；没有报驾校时结果为 null
 */
public class SchoolManagerImpl implements SchoolManager {
    private final CityChangeCallback callback;

    public SchoolManagerImpl(CityChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadSchoolInfo() {
        final SchoolData school = CityManager.getSchool();
        if (school == null || school.schoolId <= 0) {
            callback.onSchoolInfoLoaded(null, school);
            return;
        }
        if (!MiscUtils.isNetworkAvailable()) {
            callback.onNoNetwork();
            return;
        }
        ApiExecutor.execute(new ApiCallback<CityChangeCallback, SchoolInfo>(callback) {
            @Override
            public SchoolInfo request() throws Exception {
                return new MarsApi().getData(MarsApi.path("/api/open/school/detail.htm",
                        "schoolId", String.valueOf(school.schoolId)), SchoolInfo.class);
            }

            @Override
            public void onApiSuccess(SchoolInfo info) {
                get().onSchoolInfoLoaded(info, school);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                if (exception instanceof HttpException) {
                    get().onLoadFailed();
                } else {
                    get().onSchoolInfoFailed();
                }
            }
        });
    }
}
