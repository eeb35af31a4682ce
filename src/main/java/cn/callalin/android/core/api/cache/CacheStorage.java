package cn.callalin.android.core.api.cache;

public interface CacheStorage {
    CacheEntry load(String key);

    void save(String key, CacheEntry entry);

    void remove(String key);
}
