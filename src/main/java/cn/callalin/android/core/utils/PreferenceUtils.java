package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 按名字读写SharedPreferences
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(String prefName) {
        return ActivityTracker.getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static String getString(String prefName, String key, String defaultValue) {
        return getPreferences(prefName).getString(key, defaultValue);
    }

    public static boolean getBoolean(String prefName, String key, boolean defaultValue) {
        return getPreferences(prefName).getBoolean(key, defaultValue);
    }

    public static int getInt(String prefName, String key, int defaultValue) {
        return getPreferences(prefName).getInt(key, defaultValue);
    }

    public static long getLong(String prefName, String key, long defaultValue) {
        return getPreferences(prefName).getLong(key, defaultValue);
    }

    public static void putString(String prefName, String key, String value) {
        getPreferences(prefName).edit().putString(key, value).apply();
    }

    public static void putBoolean(String prefName, String key, boolean value) {
        getPreferences(prefName).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String prefName, String key, int value) {
        getPreferences(prefName).edit().putInt(key, value).apply();
    }

    public static void putLong(String prefName, String key, long value) {
        getPreferences(prefName).edit().putLong(key, value).apply();
    }
}
