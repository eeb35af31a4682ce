package cn.callalin.android.core.api.cache;

/**
 * {@link CacheFileUtils} under the name its callers use.
 */
public class CacheUtils extends CacheFileUtils {
}
