package cn.callalin.android.core.api.cache;

public interface CacheKeyProvider {
    /**
     * @param id what names the request, the API host with the path and query (without signature)
     */
    String getCacheKey(String id);
}
