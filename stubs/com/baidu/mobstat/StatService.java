/*
 * Stand-in for the Baidu mobile statistics SDK (com.baidu.mobstat), which no public registry serves.
 * It records nothing and sends nothing: every call is only written to the Android log (tag "StatService")
 * when debugging was switched on with setDebugOn(true).
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {
    private static final String TAG = "StatService";

    private static volatile boolean debugOn;

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void setSessionTimeOut(int seconds) {
        log("setSessionTimeOut: " + seconds);
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        log("setSendLogStrategy: " + strategy + "," + interval + "," + onlyWifi);
    }

    public static void onPageStart(Context context, String pageName) {
        log("onPageStart: " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd: " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("onEvent: " + eventId + "," + label);
    }

    public static void onEventStart(Context context, String eventId, String label) {
        log("onEventStart: " + eventId + "," + label);
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        log("onEventEnd: " + eventId + "," + label);
    }

    public static void onEventDuration(Context context, String eventId, String label, long durationMillis) {
        log("onEventDuration: " + eventId + "," + label + "," + durationMillis + "ms");
    }

    private static void log(String message) {
        if (debugOn) {
            Log.d(TAG, message);
        }
    }
}
