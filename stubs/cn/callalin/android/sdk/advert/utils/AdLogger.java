/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.utils;

import android.util.Log;

/**
 * The ad SDK's log, under the tag "AdSdk" (an instance prefixes its owner's name).
 */
public class AdLogger {

    private static final String TAG = "AdSdk";

    private final String prefix;

    public AdLogger(Object owner) {
        this.prefix = owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public void verbose(String message) {
        v(prefix + ": " + message);
    }

    public void debug(String message) {
        d(prefix + ": " + message);
    }

    public void info(String message) {
        i(prefix + ": " + message);
    }

    public void warn(String message) {
        w(prefix + ": " + message);
    }

    public void error(String message) {
        e(prefix + ": " + message);
    }
}
