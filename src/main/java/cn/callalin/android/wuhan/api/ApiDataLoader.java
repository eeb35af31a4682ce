/*
 * Fetches one ApiRequest, serving it from a file cache while the cached copy is fresh and by HTTP
 * GET otherwise. fetch builds the full URL from ApiConfig and the request, and derives the cache
 * file name. It asks ApiResponse.checkCache whether that file is stale, writes successful network
 * replies back to it, and turns failures into ApiException or ApiDataFailException. Each file is
 * the cache directory joined with the cache key.
 */
package cn.callalin.android.wuhan.api;

import android.text.TextUtils;

import cn.callalin.android.core.http.HttpApiClient;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.SignUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.api.exception.ApiDataFailException;
import cn.callalin.android.wuhan.api.exception.ApiException;
import cn.callalin.android.wuhan.utils.FileCache;
import cn.callalin.android.wuhan.utils.Md5Util;

import java.io.File;
import java.net.ConnectException;

class ApiDataLoader {
    private String cacheDir;
    private String baseUrl;
    private ApiRequest request;

    private int connectTimeout = 7 * 1000;
    private int readTimeout = 10 * 1000;
    private boolean debug = true;

    public ApiDataLoader(String cacheDir, String baseUrl, ApiRequest request) {
        this.cacheDir = cacheDir;
        this.baseUrl = baseUrl;
        this.request = request;
    }

    public ApiResponse fetch() throws ApiException {
        String cacheKey = request.getCacheKey();
        String url = "";
        // With an empty request URL, no URL is built or signed, and the cache key stays as the
        // request gave it.
        if (!TextUtils.isEmpty(request.getUrl())) {
            // The steps run in a fixed order: parameters and _r, the auth token, the cache key,
            // global parameters, ApiHelper's additions, and signing last of all.
            url = ApiConfig.appendAuthToken(ApiConfig.buildUrl(baseUrl + request.getUrl(),
                    request.getUrlParamMap()));
            // An explicit cache key wins. Otherwise the file is named by the MD5 of the URL at
            // this point, before global parameters and signing are added.
            if (TextUtils.isEmpty(cacheKey)) {
                cacheKey = Md5Util.getMD5Str(url);
            }
            StringBuilder builder = new StringBuilder(ApiConfig.appendGlobalParams(url));
            ApiHelper.buildUrl(builder,"4.3",null,true,null);
            url = builder.toString();
            // A per-request sign key overrides the one in ApiConfig; with neither set, the URL is
            // left unsigned.
            if (!TextUtils.isEmpty(request.getSignKey())) {
                url = SignUtils.signUrl(url, request.getSignKey());
            } else if(!TextUtils.isEmpty(ApiConfig.getInstance().getSignKey())){
                url = SignUtils.signUrl(url, ApiConfig.getInstance().getSignKey());
            }
            // log without the query, which carries the auth token and signature
            if (debug) LogUtils.d("ApiGetData", baseUrl + request.getUrl());
        }

        ApiResponse apiResponse = loadFromCache(cacheKey);
        if (apiResponse != null) {
            // The expiry flags are copied from the request because parseResponse does not read
            // them from JSON, and checkCache needs them.
            apiResponse.setDailyCache(request.isDailyCache());
            apiResponse.setNeverExpire(request.isNeverExpire());
        }

        ApiException error = null;
        File cacheFile = new File(cacheDir + File.separator + cacheKey);
        // The network is tried when there is no cached copy, caching is off, or the copy is
        // expired. A missing file has lastModified 0, which checkCache treats as expired unless
        // neverExpire is set.
        if (apiResponse == null || request.isNoCache() || apiResponse.checkCache(cacheFile.lastModified())) {
            try {
                HttpApiClient client = HttpApiClient.getDefault();
                String response = client.httpGet(url);
                if (!TextUtils.isEmpty(response)) {
                    apiResponse = ApiResponse.parseResponse(response);
                    // Failed replies are never written, so they cannot overwrite a good cached
                    // copy.
                    if (apiResponse.isSuccess()) {
                        FileCache.cacheData(cacheDir + File.separator + cacheKey, response);
                    }
                }
            } catch (Exception e) {
                // A refused connection maps to code -99 and other non-API failures to 300; both
                // carry the same network-error message.
                if (e instanceof ConnectException) {
                    error = new ApiException(-99, "网络错误，请检查网络");
                } else if (e instanceof ApiException) {
                    error = (ApiException) e;
                } else {
                    LogUtils.d("ApiGetData", "http connection exception : " + e.getMessage());
                    error = new ApiException(300, "网络错误，请检查网络");
                }
                e.printStackTrace();
            }
        }

        // If the network failed but a cached copy was loaded, that stale copy is still returned
        // and the error is dropped. The error is thrown only when nothing was obtained.
        if (apiResponse != null) {
            if (apiResponse.isSuccess()) {
                return apiResponse;
            } else {
                throw new ApiDataFailException(apiResponse.getErrorCode(), apiResponse.getMessage());
            }
        } else {
            if (error != null) {
                throw error;
            }
        }

        return apiResponse;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Returns null when no cached text comes back or the text fails to parse; parse errors are
     * logged, not thrown.
     */
    public ApiResponse loadFromCache(String cacheKey) {
        String responseCache = FileCache.loadFromCache(cacheDir + File.separator + cacheKey);
        ApiResponse apiResponse = null;
        if (!TextUtils.isEmpty(responseCache)) {
            try {
                apiResponse = ApiResponse.parseResponse(responseCache);
            } catch (Exception e) {
                LogUtils.w("ApiGetData", "loadDataFromCache error: " + e.getMessage());
            }
        }

        return apiResponse;
    }
}
