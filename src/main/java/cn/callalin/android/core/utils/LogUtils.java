package cn.callalin.android.core.utils;

import android.util.Log;

/**
 * 日志工具，对android.util.Log的简单封装，tag与msg为null时按空串输出
 */
public class LogUtils {

    private LogUtils() {
    }

    private static String safe(String s) {
        return s == null ? "" : s;
    }

    public static void v(String tag, String msg) {
        Log.v(safe(tag), safe(msg));
    }

    public static void v(String tag, String msg, Throwable tr) {
        Log.v(safe(tag), safe(msg), tr);
    }

    public static void v(String tag, Throwable tr) {
        Log.v(safe(tag), "", tr);
    }

    public static void d(String tag, String msg) {
        Log.d(safe(tag), safe(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(safe(tag), safe(msg), tr);
    }

    public static void d(String tag, Throwable tr) {
        Log.d(safe(tag), "", tr);
    }

    public static void i(String tag, String msg) {
        Log.i(safe(tag), safe(msg));
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(safe(tag), safe(msg), tr);
    }

    public static void i(String tag, Throwable tr) {
        Log.i(safe(tag), "", tr);
    }

    public static void w(String tag, String msg) {
        Log.w(safe(tag), safe(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(safe(tag), safe(msg), tr);
    }

    public static void w(String tag, Throwable tr) {
        Log.w(safe(tag), "", tr);
    }

    public static void e(String tag, String msg) {
        Log.e(safe(tag), safe(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(safe(tag), safe(msg), tr);
    }

    public static void e(String tag, Throwable tr) {
        Log.e(safe(tag), "", tr);
    }
}
