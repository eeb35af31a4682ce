package cn.callalin.android.core.utils;

import android.content.Context;

/**
 * 统计事件，见 {@link StatisticsUtils}
 */
public class EventUtils {

    public static void onEvent(Context context, String eventId, String label) {
        StatisticsUtils.onEvent(context, eventId, label);
    }
}
