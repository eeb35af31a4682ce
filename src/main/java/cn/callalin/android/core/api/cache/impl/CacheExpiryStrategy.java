package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheTimeProvider;

/**
 * The cache time is the envelope's "cacheTime" (seconds); an answer without one is kept for a week.
 */
public class CacheExpiryStrategy implements CacheTimeProvider {
    public static final int DEFAULT_CACHE_TIME = 7 * 24 * 3600;

    @Override
    public int getCacheTime(ApiResponse apiResponse) {
        int cacheTime = apiResponse.getJsonObject().getIntValue("cacheTime");
        return cacheTime > 0 ? cacheTime : DEFAULT_CACHE_TIME;
    }
}
