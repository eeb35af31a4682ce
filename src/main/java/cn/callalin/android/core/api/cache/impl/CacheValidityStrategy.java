package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CheckTimeProvider;

/**
 * The check time is the envelope's "checkTime" (seconds); without one the server is asked every time
 * and the cache only stands in when it can't be reached.
 */
public class CacheValidityStrategy implements CheckTimeProvider {
    @Override
    public int getCheckTime(ApiResponse apiResponse) {
        int checkTime = apiResponse.getJsonObject().getIntValue("checkTime");
        return checkTime > 0 ? checkTime : 0;
    }
}
