package cn.callalin.bitauto.utils;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * 车价模块的统计事件，都记在 "bitauto" 事件下，事件名作标签
 */
public class StatisticsUtil {

    private static final String EVENT_ID = "bitauto";

    /**
     * context 为 null（如页面已离开）时用应用的
     */
    public static void onEvent(Context context, String name) {
        StatisticsUtils.onEvent(context == null ? ActivityTracker.getContext() : context, EVENT_ID, name);
    }

    /**
     * 看了某品牌的某车系
     */
    public static void serialClick(int bsId, int csId) {
        StatisticsUtils.onEvent(ActivityTracker.getContext(), EVENT_ID + "-serial", bsId + "-" + csId);
    }
}
