package cn.callalin.android.wuhan.utils;

/**
 * Feature switches: the same stored flags that {@link PreferenceUtils} reads; a switch that was never
 * set takes the caller's default.
 */
public class ConfigUtils {
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return PreferenceUtils.getBooleanValue(key, defaultValue);
    }
}
