package cn.callalin.android.core.api.cache;

public enum CacheMode {
    /**
     * A cached answer is used while its check time hasn't come; after that the server is asked, and
     * the cached answer (while not expired) stands in when the server can't be reached.
     */
    AUTO,
    /**
     * The server is asked first; when it hasn't answered within the config's timeout, or can't be
     * reached, a cached answer that hasn't expired is used (the request goes on and refreshes the cache).
     */
    REMOTE_FIRST_WITH_TIMEOUT,
    /**
     * No cache: always the server, nothing stored.
     */
    NO_CACHE
}
