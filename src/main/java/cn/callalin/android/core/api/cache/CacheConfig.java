package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.impl.CacheExpiryStrategy;
import cn.callalin.android.core.api.cache.impl.CacheKeyStrategy;
import cn.callalin.android.core.api.cache.impl.CacheValidityStrategy;
import cn.callalin.android.core.api.cache.impl.FileCacheStorage;
import cn.callalin.android.core.config.ActivityTracker;

/**
 * How an API call uses the answer cache. A setting left unset is null and takes the default's when the
 * config is merged ({@link CacheApi#mergeConfig}).
 */
public class CacheConfig {

    private static CacheConfig defaultConfig;

    private CacheMode cacheMode;
    private Boolean cacheEnabled;
    private Long timeout;
    private Long expireTime;
    private Boolean autoRefresh;
    private CacheTimeProvider cacheTimeProvider;
    private CheckTimeProvider checkTimeProvider;
    private CacheKeyProvider cacheKeyProvider;
    private CacheStorage cacheStorage;

    /**
     * AUTO mode, cache on, 3 s timeout for REMOTE_FIRST_WITH_TIMEOUT, the envelope's cacheTime and
     * checkTime, MD5 keys, files in the app's cache folder.
     */
    public static synchronized CacheConfig getDefault() {
        if (defaultConfig == null) {
            defaultConfig = new Builder()
                    .setCacheMode(CacheMode.AUTO)
                    .setCacheEnabled(true)
                    .setTimeout(3000L)
                    .autoRefresh(false)
                    .setCacheTimeProvider(new CacheExpiryStrategy())
                    .setCheckTimeProvider(new CacheValidityStrategy())
                    .setCacheKeyProvider(new CacheKeyStrategy())
                    .setCacheStorage(new FileCacheStorage.Builder()
                            .setCacheDirectory(CacheFileUtils.getCacheDirectory(ActivityTracker.getContext()).getAbsolutePath())
                            .build())
                    .build();
        }
        return defaultConfig;
    }

    public static CacheConfig defaultConfig() {
        return getDefault();
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled != null && cacheEnabled && cacheMode != CacheMode.NO_CACHE;
    }

    /**
     * How long (ms) REMOTE_FIRST_WITH_TIMEOUT waits for the server before it uses the cache.
     */
    public long getTimeout() {
        return timeout == null ? 0 : timeout;
    }

    public boolean isAutoRefresh() {
        return autoRefresh != null && autoRefresh;
    }

    public CacheTimeProvider getCacheTimeProvider() {
        return cacheTimeProvider;
    }

    public CheckTimeProvider getCheckTimeProvider() {
        return checkTimeProvider;
    }

    public CacheKeyProvider getCacheKeyProvider() {
        return cacheKeyProvider;
    }

    public CacheStorage getCacheStorage() {
        return cacheStorage;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    /**
     * An entry for a fresh answer: usable for the provider's cache time (or expireTime when the provider
     * gives none), used without asking for the provider's check time.
     */
    public CacheEntry createEntry(ApiResponse response, long now) {
        CacheEntry entry = new CacheEntry();
        entry.setResponse(response);
        long cacheMillis = cacheTimeProvider == null ? 0 : cacheTimeProvider.getCacheTime(response) * 1000L;
        if (cacheMillis <= 0 && expireTime != null) {
            cacheMillis = expireTime;
        }
        entry.setCacheTime(now + cacheMillis);
        entry.setCheckTime(now + (checkTimeProvider == null ? 0 : checkTimeProvider.getCheckTime(response) * 1000L));
        return entry;
    }

    public CacheEntry loadCache(String id) {
        if (cacheStorage == null || cacheKeyProvider == null) {
            return null;
        }
        return cacheStorage.load(cacheKeyProvider.getCacheKey(id));
    }

    public void saveCache(String id, CacheEntry entry) {
        if (cacheStorage == null || cacheKeyProvider == null) {
            return;
        }
        cacheStorage.save(cacheKeyProvider.getCacheKey(id), entry);
    }

    /**
     * This config with every unset setting taken from fallback.
     */
    public CacheConfig mergeWith(CacheConfig fallback) {
        CacheConfig merged = new CacheConfig();
        merged.cacheMode = cacheMode != null ? cacheMode : fallback.cacheMode;
        merged.cacheEnabled = cacheEnabled != null ? cacheEnabled : fallback.cacheEnabled;
        merged.timeout = timeout != null ? timeout : fallback.timeout;
        merged.expireTime = expireTime != null ? expireTime : fallback.expireTime;
        merged.autoRefresh = autoRefresh != null ? autoRefresh : fallback.autoRefresh;
        merged.cacheTimeProvider = cacheTimeProvider != null ? cacheTimeProvider : fallback.cacheTimeProvider;
        merged.checkTimeProvider = checkTimeProvider != null ? checkTimeProvider : fallback.checkTimeProvider;
        merged.cacheKeyProvider = cacheKeyProvider != null ? cacheKeyProvider : fallback.cacheKeyProvider;
        merged.cacheStorage = cacheStorage != null ? cacheStorage : fallback.cacheStorage;
        return merged;
    }

    public static class Builder {
        private final CacheConfig config = new CacheConfig();

        public Builder setCacheMode(CacheMode cacheMode) {
            config.cacheMode = cacheMode;
            return this;
        }

        public Builder cacheMode(CacheMode cacheMode) {
            return setCacheMode(cacheMode);
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            config.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setTimeout(long timeoutMillis) {
            config.timeout = timeoutMillis;
            return this;
        }

        /**
         * Used as the cache time (ms) when the cache time provider gives none.
         */
        public Builder expireTime(long expireTimeMillis) {
            config.expireTime = expireTimeMillis;
            return this;
        }

        /**
         * In AUTO mode, an entry past its check time is answered from the cache at once and refreshed
         * from the server in the background.
         */
        public Builder autoRefresh(boolean autoRefresh) {
            config.autoRefresh = autoRefresh;
            return this;
        }

        public Builder setCacheTimeProvider(CacheTimeProvider provider) {
            config.cacheTimeProvider = provider;
            return this;
        }

        public Builder expiryStrategy(CacheTimeProvider provider) {
            return setCacheTimeProvider(provider);
        }

        public Builder setCheckTimeProvider(CheckTimeProvider provider) {
            config.checkTimeProvider = provider;
            return this;
        }

        public Builder validityStrategy(CheckTimeProvider provider) {
            return setCheckTimeProvider(provider);
        }

        public Builder setCacheKeyProvider(CacheKeyProvider provider) {
            config.cacheKeyProvider = provider;
            return this;
        }

        public Builder keyStrategy(CacheKeyProvider provider) {
            return setCacheKeyProvider(provider);
        }

        public Builder setCacheStorage(CacheStorage storage) {
            config.cacheStorage = storage;
            return this;
        }

        public CacheConfig build() {
            return config.mergeWith(new CacheConfig());
        }
    }
}
