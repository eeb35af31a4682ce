package cn.callalin.android.core;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.StatService;

/**
 * SDK 内部的统计事件
 */
public class StatHelper {

    private static final String TAG = "StatHelper";
    /** SDK 运行情况 */
    static final String EVENT_CORE = "core";
    /** 分享点击 */
    static final String EVENT_SHARE_CLICK = "share_click";
    /** 拨打电话（所有来源） */
    static final String EVENT_TEL_ALL = "tel_all";

    private static void log(String eventId, String label) {
        Context context = ActivityTracker.getContext();
        LogUtils.v(TAG, eventId + "," + label);
        if (context != null) {
            StatService.onEvent(context, eventId, label);
        }
    }

    /**
     * 记录SDK运行日志，如定位结果
     */
    public static void logCoreLog(String message) {
        log(EVENT_CORE, message);
    }

    /**
     * 记录自定义事件
     */
    public static void logCustom(String eventId, String eventName) {
        log(eventId, eventName);
    }

    /**
     * 记录一次分享点击
     */
    public static void logShareClick(String url) {
        log(EVENT_SHARE_CLICK, url);
    }

    /**
     * 记录一次拨打电话，label为来源
     */
    public static void logTelAll(String source) {
        log(EVENT_TEL_ALL, source);
    }

    /**
     * 页面开始（BaseActivity / BaseFragment 的 onResume）
     */
    public static void onPageStart(Context context, String pageName) {
        if (pageName != null) {
            StatService.onPageStart(context, pageName);
        }
    }

    /**
     * 页面结束（BaseActivity / BaseFragment 的 onPause）
     */
    public static void onPageEnd(Context context, String pageName) {
        if (pageName != null) {
            StatService.onPageEnd(context, pageName);
        }
    }
}
