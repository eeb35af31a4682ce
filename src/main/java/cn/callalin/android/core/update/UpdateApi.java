/*
 * Client for the update service, built on CacheApi with its own cache settings merged with the
 * defaults. Both check methods send a GET to their own path and map the response data to
 * CheckUpdateInfo. AutoCheckTask uses the silent check and ManualCheckTask uses the manual one.
 * Errors are thrown to the caller rather than returned as null.
 */
package cn.callalin.android.core.update;

import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

public class UpdateApi extends CacheApi {
    public UpdateApi() {
        super(createCacheConfig());
    }

    /**
     * Cache config for update check api.
     */
    private static CacheConfig createCacheConfig() {
        CacheConfig.Builder builder = new CacheConfig.Builder();
        // Cache setting for check-update api.
        {
            // Sets remote-first mode with a 2000 ms timeout (1000L * 2) and caching enabled. These
            // values are then passed to mergeConfig together with CacheConfig.getDefault().
            builder.setCacheMode(CacheMode.REMOTE_FIRST_WITH_TIMEOUT);
            builder.setTimeout(1000L * 2);
            builder.setCacheEnabled(true);
        }
        return mergeConfig(builder.build(), CacheConfig.getDefault());
    }


    @Override
    protected String getApiHost() {
        return "https://update.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }


    /**
     * 静默检查更新
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CheckUpdateInfo checkUpdate() throws InternalException, ApiException, HttpException {
        // The API, HTTP or internal exceptions from the request propagate to the caller; both task
        // classes catch Exception around this call and log it.
        return httpGet("/api/open/v3/update/check.htm").getData(CheckUpdateInfo.class);
    }

    /**
     * 手动检查更新
     *
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CheckUpdateInfo checkUpdateManually() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/v3/update/manual-check.htm").getData(CheckUpdateInfo.class);
    }
}
