/*
 * Base for price endpoints that return one JSON object: fetchObject issues a cached GET via
 * CacheableApi.httpGet and maps the reply's data onto the requested class with fastjson. URLs are
 * built the same way as in CarTypeApi: a random "_r", any extra params, ApiHelper query building,
 * then the price host prefix and signing with this class's key.
 */
package cn.callalin.android.select.car.library.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheableApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.SignUtils;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class JsonApi<T> extends CacheableApi {
    @Override
    protected String getApiHost() {
        // The host ends with a slash, so endpoint paths here are written without a leading one, as
        // CarCategoryPriceApi does.
        return "http://prices.example/";
    }

    @Override
    protected String getSignKey() {
        return "PRICE_SIGN_KEY_PLACEHOLDER";
    }

    public <T> T fetchObject(String api, UrlParamMap params, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return fetchObjectFrom(SelectCarConstants.cacheConfig, api, params, clazz);
    }

    protected <T> T fetchObjectFrom(CacheConfig cacheStrategy, String api, UrlParamMap params, Class<T> clazz)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cacheStrategy, UrlParamMap.addUrlParamMap(api, params));
        try {
            // A response whose data is null yields null, not an exception; otherwise the data is
            // re-serialized to a string before fastjson binds it to clazz.
            return response.getData() == null ? null : JSON.parseObject(response.getData().toJSONString(), clazz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
    }

    @Override
    protected String buildFullUrl(final String api) {
        StringBuilder transfer = new StringBuilder(api);
        Map<String, String> trParams = new HashMap<String, String>();
        trParams.put("_r", UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> extraParams = getExtraParams();
        if (!MiscUtils.isEmptyMap(extraParams)) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                trParams.put(entry.getKey(), entry.getValue());
            }
        }
        ApiHelper.buildUrl(transfer, "4.7", trParams, true, (JSONObject) null);
        return SignUtils.signUrl(getApiHost() + transfer.toString(), getSignKey());
    }
}
