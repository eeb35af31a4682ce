package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用全局入口：持有Application，跟踪Activity栈，提供UI线程与后台线程的任务投递。
 */
public class ActivityTracker {

    private static final String PREF_NAME = "core__activity_tracker";
    private static final String KEY_FIRST_START_TIME = "first_start_time";
    /** getFirstStartTime的格式，调用方按此格式解析 */
    private static final String FIRST_START_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static volatile Application application;
    /** 存活的Activity，按创建顺序，最后一个在栈顶 */
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Activity currentActivity;

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "callalin-bg-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
            currentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            track(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            track(activity);
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
                if (currentActivity == activity) {
                    // 当前Activity销毁后，栈中最上面的一个成为当前Activity
                    currentActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
                }
            }
        }
    };

    private ActivityTracker() {
    }

    /**
     * 设置Application并开始跟踪Activity，重复调用只注册一次。
     */
    public static synchronized void setApplication(Application app) {
        if (app == null || application == app) {
            return;
        }
        if (application != null) {
            // Activities of the previous application are no longer tracked.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            synchronized (activities) {
                activities.clear();
                currentActivity = null;
            }
        }
        application = app;
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        getFirstStartTime();
    }

    private static void track(Activity activity) {
        synchronized (activities) {
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public static Application getContext() {
        return application;
    }

    /**
     * 当前（最近显示的）Activity，没有时为null
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 当前Activity，没有时为Application
     */
    public static Context getCurrentContext() {
        Activity activity = currentActivity;
        return activity != null ? activity : application;
    }

    public static int getActivityCount() {
        synchronized (activities) {
            return activities.size();
        }
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static boolean isDebug() {
        return application != null && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 首次启动时间，格式yyyy-MM-dd HH:mm:ss，第一次调用时记录
     */
    public static String getFirstStartTime() {
        SharedPreferences prefs = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String time = prefs.getString(KEY_FIRST_START_TIME, null);
        if (time == null) {
            time = new SimpleDateFormat(FIRST_START_TIME_FORMAT, Locale.US).format(new Date());
            prefs.edit().putString(KEY_FIRST_START_TIME, time).apply();
        }
        return time;
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return getLocalBroadcastManager();
    }

    public static void postOnUiThread(Runnable runnable) {
        uiHandler.post(runnable);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        uiHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return executor.submit(callable);
    }
}
