package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * A {@link CacheableApi} with one cache config for all its GET calls.
 */
public abstract class CacheApi extends CacheableApi {

    private final CacheConfig cacheConfig;

    public CacheApi(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    /**
     * config with every unset setting taken from fallback.
     */
    protected static CacheConfig mergeConfig(CacheConfig config, CacheConfig fallback) {
        return config.mergeWith(fallback);
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    @Override
    protected ApiResponse httpGet(String url) throws InternalException, ApiException, HttpException {
        return httpGet(cacheConfig, url);
    }
}
