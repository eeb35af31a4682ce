package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheableApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONObject;

/**
 * 车价服务器上返回一个 JSON 对象的接口，缓存按调用方给的设置
 */
public class BitautoHttpGetJsonApi extends CacheableApi {

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return "BITAUTO_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * 响应的 data，没有时为 null
     */
    public JSONObject getHttpResult(String api, UrlParamMap params, CacheConfig cacheConfig)
            throws InternalException, ApiException, HttpException {
        return httpGet(cacheConfig, params.appendTo(api)).getData();
    }
}
