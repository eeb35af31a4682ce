package cn.callalin.android.busybox.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The toolbox's settings (kept in the preferences file "busybox_settings") and small helpers.
 */
public class AppSettings {

    private static final String PREFS = "busybox_settings";
    private static final String KEY_LAST_WATCH_TIME = "last_watch_time";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_DEBUG_MODE = "debug_mode";
    private static final long SEVEN_DAYS_MS = 7L * 24L * 60L * 60L * 1000L;

    private static SharedPreferences prefs() {
        return ActivityTracker.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * When the user last looked at the toolbox's new items (ms), 0 for never.
     */
    public static long getLastWatchTime() {
        return prefs().getLong(KEY_LAST_WATCH_TIME, 0L);
    }

    public static void setLastWatchTime(long time) {
        prefs().edit().putLong(KEY_LAST_WATCH_TIME, time).apply();
    }

    /**
     * Whether the app is in its first seven days since its first start (the server shows new users
     * other modules).
     */
    public static boolean getSevenDays() {
        String first = ActivityTracker.getFirstStartTime();
        try {
            Date firstStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(first);
            return System.currentTimeMillis() - firstStart.getTime() < SEVEN_DAYS_MS;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * The toolbox version shown in the stats (0 for the first).
     */
    public static int getProductId() {
        return prefs().getInt(KEY_PRODUCT_ID, 0);
    }

    public static boolean isReleaseBuild() {
        return !ActivityTracker.isDebug();
    }

    /**
     * Turns the toolbox's debug mode on (kept until the data is cleared).
     */
    public static void enableDebugMode() {
        prefs().edit().putBoolean(KEY_DEBUG_MODE, true).apply();
    }

    /**
     * The height that keeps the advert's width:height at the given width; 0 when the advert has no
     * size.
     */
    public static int computeAdHeight(int adWidth, int adHeight, int screenWidth) {
        if (adWidth <= 0 || adHeight <= 0) {
            return 0;
        }
        return (int) ((long) screenWidth * adHeight / adWidth);
    }

    /**
     * Opens a web address: through its registered handler when there is one, else on the web page
     * screen with the title.
     */
    public static void openClickUrl(Activity activity, String url, String title) {
        if (UrlDispatcher.getUrlHandler().handleUrl(url)) {
            return;
        }
        Context context = activity != null ? activity : ActivityTracker.getContext();
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra(HTML5WebView2.EXTRA_BASE_URL, url);
        intent.putExtra(HTML5WebView2.EXTRA_DEFAULT_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
