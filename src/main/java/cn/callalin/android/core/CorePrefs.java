package cn.callalin.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * SDK 内部的持久化状态（日志上传计数等）
 */
public class CorePrefs {

    private static final String PREF_NAME = "core__prefs";
    private static final String KEY_LAST_SUCCESS_UPLOAD_TIME = "last_success_upload_time";
    private static final String KEY_CACHED_LOG_NUM = "cached_log_num";

    private static SharedPreferences getPreferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastSuccessUploadTime() {
        return getPreferences().getLong(KEY_LAST_SUCCESS_UPLOAD_TIME, 0L);
    }

    public static void setLastSuccessUploadTime(long time) {
        getPreferences().edit().putLong(KEY_LAST_SUCCESS_UPLOAD_TIME, time).apply();
    }

    /**
     * 缓存中尚未上传的日志条数
     */
    public static long getCachedLogNum() {
        return getPreferences().getLong(KEY_CACHED_LOG_NUM, 0L);
    }

    /**
     * 负数按0保存
     */
    public static void setCachedLogNum(long num) {
        getPreferences().edit().putLong(KEY_CACHED_LOG_NUM, Math.max(0L, num)).apply();
    }
}
