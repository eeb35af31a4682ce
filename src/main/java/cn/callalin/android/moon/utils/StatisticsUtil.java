package cn.callalin.android.moon.utils;

import android.content.Context;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * The recommendation's stats events, all under the event id "moon".
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String label) {
        StatisticsUtils.onEvent(context, "moon", label);
    }
}
