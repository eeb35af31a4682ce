package cn.callalin.android.message.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.message.api.data.SlaveInfo;

public class MasterApi extends BaseApi {

    public static String MASTER_HOST;

    static {
        MasterApi.MASTER_HOST = "http://master.api.example";
    }

    public SlaveInfo getSlaveInfo() throws InternalException, ApiException, HttpException {
        final ApiResponse response = httpGet("/api/open/master/slave-host.htm");
        return response.getData(SlaveInfo.class);
    }

    @Override
    protected String getSignKey() {
        return "YOUR_MASTER_SIGN_KEY";
    }

    @Override
    protected String getApiHost() {
        return MASTER_HOST;
    }

}
