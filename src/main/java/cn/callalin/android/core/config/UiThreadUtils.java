package cn.callalin.android.core.config;

/**
 * 投递任务到UI线程
 */
public class UiThreadUtils {

    public static void postOnUiThread(Runnable runnable) {
        ActivityTracker.postOnUiThread(runnable);
    }
}
