package cn.callalin.android.wuhan.utils;

import android.preference.PreferenceManager;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * Flags kept in the app's default shared preferences.
 */
public class PreferenceUtils {
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(ActivityTracker.getContext())
                .getBoolean(key, defaultValue);
    }
}
