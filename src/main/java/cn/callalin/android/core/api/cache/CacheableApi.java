package cn.callalin.android.core.api.cache;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * An API client whose GET calls can go through the answer cache, as the given {@link CacheConfig} says
 * (merged with {@link CacheConfig#getDefault()}). Only successful answers are stored, under the key of
 * host + path (before the common query and signature are added).
 */
public abstract class CacheableApi extends BaseApi {

    protected ApiResponse httpGet(CacheConfig cacheConfig, final String url)
            throws InternalException, ApiException, HttpException {
        final CacheConfig config = cacheConfig == null ? CacheConfig.getDefault() : cacheConfig.mergeWith(CacheConfig.getDefault());
        if (!config.isCacheEnabled()) {
            return super.httpGet(url);
        }
        final String id = getApiHost() + url;
        CacheEntry entry = config.loadCache(id);
        long now = System.currentTimeMillis();
        if (entry != null && entry.isExpired(now)) {
            entry = null;
        }

        if (config.getCacheMode() == CacheMode.REMOTE_FIRST_WITH_TIMEOUT) {
            Future<ApiResponse> future = ActivityTracker.submit(new Callable<ApiResponse>() {
                @Override
                public ApiResponse call() throws Exception {
                    return fetchAndStore(config, id, url);
                }
            });
            if (entry != null) {
                try {
                    return future.get(config.getTimeout(), TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    LogUtils.i("CacheableApi", "no answer within " + config.getTimeout() + " ms, cache used: " + url);
                    return entry.getResponse();
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof HttpException) {
                        return entry.getResponse();
                    }
                    throw rethrow(e.getCause());
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return entry.getResponse();
                }
            }
            try {
                return future.get();
            } catch (ExecutionException e) {
                throw rethrow(e.getCause());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new HttpException("interrupted", e);
            }
        }

        // AUTO
        if (entry != null && !entry.needsCheck(now)) {
            return entry.getResponse();
        }
        if (entry != null && config.isAutoRefresh()) {
            ActivityTracker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchAndStore(config, id, url);
                    } catch (Exception e) {
                        LogUtils.i("CacheableApi", "background refresh failed: " + url, e);
                    }
                }
            });
            return entry.getResponse();
        }
        try {
            return fetchAndStore(config, id, url);
        } catch (HttpException e) {
            if (entry != null) {
                return entry.getResponse();
            }
            throw e;
        }
    }

    private ApiResponse fetchAndStore(CacheConfig config, String id, String url)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = super.httpGet(url);
        config.saveCache(id, config.createEntry(response, System.currentTimeMillis()));
        return response;
    }

    private static RuntimeException rethrow(Throwable throwable) throws InternalException, ApiException, HttpException {
        if (throwable instanceof InternalException) {
            throw (InternalException) throwable;
        }
        if (throwable instanceof ApiException) {
            throw (ApiException) throwable;
        }
        if (throwable instanceof HttpException) {
            throw (HttpException) throwable;
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        throw new InternalException(throwable);
    }
}
