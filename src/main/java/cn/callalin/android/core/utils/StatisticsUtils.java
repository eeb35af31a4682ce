package cn.callalin.android.core.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 统计事件
 */
public class StatisticsUtils {

    private static final String TAG = "StatisticsUtils";

    public static void onEvent(Context context, String eventId, String label) {
        LogUtils.v(TAG, "onEvent: " + eventId + "," + label);
        StatService.onEvent(context, eventId, label);
    }

    /**
     * 记录带时长（毫秒）的事件
     */
    public static void onEventDuration(Context context, String eventId, String label, long durationMillis) {
        LogUtils.v(TAG, "onEventDuration: " + eventId + "," + label + "," + durationMillis);
        StatService.onEventDuration(context, eventId, label, durationMillis);
    }
}
