package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

public interface CacheTimeProvider {
    /**
     * How many seconds the answer may be used from the cache at all.
     */
    int getCacheTime(ApiResponse apiResponse);
}
