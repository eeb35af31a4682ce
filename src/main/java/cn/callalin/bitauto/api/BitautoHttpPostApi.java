package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 车价服务器的提交接口（表单），登录时带上用户的 authToken
 */
public class BitautoHttpPostApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return "BITAUTO_SIGN_KEY_PLACEHOLDER";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        String authToken = BitautoInitializer.getAuthToken();
        return authToken == null ? null : Collections.singletonMap("authToken", authToken);
    }

    public ApiResponse post(String api, List<? extends KeyValuePair> params)
            throws InternalException, ApiException, HttpException {
        return httpPost(api, params);
    }
}
