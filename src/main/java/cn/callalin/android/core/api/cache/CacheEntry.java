package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;

/**
 * A cached answer with the times (ms since the epoch) until which it may be used (cacheTime) and until
 * which it is used without asking the server (checkTime).
 */
public class CacheEntry {
    private ApiResponse response;
    private long cacheTime;
    private long checkTime;

    public ApiResponse getResponse() {
        return response;
    }

    public void setResponse(ApiResponse response) {
        this.response = response;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public boolean isExpired(long now) {
        return now >= cacheTime;
    }

    public boolean needsCheck(long now) {
        return now >= checkTime;
    }
}
