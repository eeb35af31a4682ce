/*
 * Activity helpers: restarting the app through its launch intent or finishing the current
 * activity, plus a hidden gesture on the app logo. The gesture counts rapid clicks in static
 * fields and, on the fifth, shows the package name, version and channel. The click counter is
 * shared static state, so it is meant for calls on the main thread.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 管理activity相关工具
 */
public class ActivityUtils {

    /**
     * 如果有启动的activity,重新开启,如果没有，finish
     */
    public static void restartOrFinish(Activity activity) {
        if (activity != null) {
            Intent intent = activity.getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(activity.getPackageName());
            // Without a launch intent for the package there is nothing to restart into, so the
            // activity is only finished.
            if (intent != null) {
                launchOrFinish(activity, intent);
            } else {
                activity.finish();
            }

        }
    }

    /**
     * 当前任务只有一个activity时开启startIntent, 然后finish当前的activity
     */
    public static void launchOrFinish(Activity activity, Intent startIntent) {
        if (activity != null) {
            ActivityManager.RunningTaskInfo info = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1).get(0);
            // The intent is started only when the top running task holds exactly one activity, so
            // finishing it would otherwise leave the task empty. In every case the activity is
            // finished afterwards.
            if ((info != null) && (info.numActivities == 1) && startIntent != null) {
                activity.startActivity(startIntent);
            }

            activity.finish();
        }
    }

    /** 连续点击应用标志的次数，两次点击相隔超过 LOGO_CLICK_INTERVAL 毫秒时重新计数 */
    private static final int LOGO_CLICK_TIMES = 5;
    private static final long LOGO_CLICK_INTERVAL = 1000;
    private static int logoClickCount;
    private static long lastLogoClickTime;

    /**
     * 点击应用标志：连续点击 5 次时提示应用的包名、版本和渠道
     */
    public static void handleLogoClick(Activity activity) {
        long now = System.currentTimeMillis();
        // A click more than 1000 ms after the previous one restarts the count at 1; otherwise the
        // count goes up by one. Five clicks, each within a second of the last, reach the
        // threshold.
        logoClickCount = now - lastLogoClickTime > LOGO_CLICK_INTERVAL ? 1 : logoClickCount + 1;
        lastLogoClickTime = now;
        if (logoClickCount >= LOGO_CLICK_TIMES) {
            // Resetting the count means the next toast needs another full run of five clicks.
            logoClickCount = 0;
            Toast.makeText(activity, activity.getPackageName() + " v" + AppInfoUtils.getVersionName()
                    + " " + AppInfoUtils.getChannel(), Toast.LENGTH_LONG).show();
        }
    }
}
