/*
 * Base for catalog endpoints that return a paged list: fetchPage issues a cached GET via
 * CacheableApi.httpGet, reads an optional "paging" block and hands the "data" string to a
 * DataParser. Every request URL passes through buildFullUrl, which adds a random "_r" and any
 * extra params, lets ApiHelper finish the query, then prefixes the catalog host and signs the
 * result.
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
import cn.callalin.android.select.car.library.api.parser.DataParser;
import cn.callalin.android.select.car.library.model.SelectCarConstants;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class CarTypeApi<T> extends CacheableApi {
    @Override
    protected String getApiHost() {
        return "http://catalog.example";
    }

    @Override
    protected String getSignKey() {
        return "CATALOG_SIGN_KEY_PLACEHOLDER";
    }

    /**
     * Uses the shared SelectCarConstants.cacheConfig; call fetchPageFrom to use another cache
     * policy.
     */
    public <T> PageResponse<T> fetchPage(String api, UrlParamMap params, DataParser parser)
            throws InternalException, ApiException, HttpException {
        return fetchPageFrom(SelectCarConstants.cacheConfig, api, params, parser);
    }

    protected <T> PageResponse<T> fetchPageFrom(CacheConfig cacheStrategy, String api, UrlParamMap params, DataParser<List<T>> parser)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cacheStrategy, UrlParamMap.addUrlParamMap(api, params));
        JSONObject pageData = response.getJsonObject().getJSONObject("paging");
        PageResponse<T> result = new PageResponse<T>();
        Paging paging = null;
        // Without a "paging" object the result's paging stays null, not zeroed.
        if (pageData != null) {
            // getIntValue gives 0 for an absent key, so {"page":2} yields Paging(2, 0).
            int page = pageData.getIntValue("page") ;
            int total = pageData.getIntValue("total") ;
            paging = new Paging(page, total);
        }
        result.setPaging(paging);
        result.setData(parser.parseData(response.getJsonObject().getString("data")));
        return result;
    }

    @Override
    protected String buildFullUrl(final String api) {
        StringBuilder transfer = new StringBuilder(api);
        Map<String, String> trParams = new HashMap<String, String>();
        // A dashless UUID is 32 hex characters and is new on each call, so repeated builds of one
        // api differ.
        trParams.put("_r", UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> extraParams = getExtraParams();
        if (!MiscUtils.isEmptyMap(extraParams)) {
            // Extras are copied after "_r", so an extra entry named "_r" replaces the random
            // value.
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                trParams.put(entry.getKey(), entry.getValue());
            }
        }
        ApiHelper.buildUrl(transfer, "4.7", trParams, true, (org.json.JSONObject) null);
        // The host is added only after the query is built, and signing runs last over the whole
        // string.
        return SignUtils.signUrl(getApiHost() + transfer.toString(), getSignKey());
    }
}
