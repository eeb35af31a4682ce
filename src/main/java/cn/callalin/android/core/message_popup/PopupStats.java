package cn.callalin.android.core.message_popup;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 每条弹窗消息（以消息code为键）显示过没有、显示了几次、最后一次的显示时间
 */
class PopupStats {

    private static final String PREF_NAME = "core__message_popup_stats";

    private static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    static void recordShow(String code) {
        prefs().edit().putBoolean("shown_" + code, true).apply();
    }

    static synchronized void recordShowCount(String code) {
        prefs().edit().putInt("count_" + code, getShowCount(code) + 1).apply();
    }

    static void recordShowTime(String code) {
        prefs().edit().putLong("time_" + code, System.currentTimeMillis()).apply();
    }

    static boolean isShown(String code) {
        return prefs().getBoolean("shown_" + code, false);
    }

    static int getShowCount(String code) {
        return prefs().getInt("count_" + code, 0);
    }

    static long getLastShowTime(String code) {
        return prefs().getLong("time_" + code, 0);
    }
}
