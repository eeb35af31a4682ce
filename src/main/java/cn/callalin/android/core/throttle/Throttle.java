package cn.callalin.android.core.throttle;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.Clock;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Groups limiters that decide whether a task may run yet, using a next-run time kept in
 * SharedPreferences.
 */
public class Throttle {
    private final static String TAG = Throttle.class.getSimpleName();

    /**
     * 间隔限制器
     */
    @SuppressWarnings("WeakerAccess")
    public static class IntervalLimiter extends BaseLimiter {
        public static final long DEFAULT_INTERVAL = TimeUnit.DAYS.toMillis(1);
        /**
         * One limiter per "<key>_<interval>" for the whole process; access is guarded by the
         * synchronized static getters.
         */
        protected static Map<String, IntervalLimiter> sRunners = new HashMap<>();

        private final long interval;
        private final SharedPreferences sharedPreferences;
        private final Clock clock;
        private final String key;

        IntervalLimiter(String key, long interval, SharedPreferences sharedPreferences, Clock clock) {
            this.interval = interval;
            this.clock = clock;
            // The preference key gets a "_run_after" suffix, e.g. "sync" with interval 86400000 is
            // stored as "sync_86400000_run_after".
            this.key = String.format("%s_%s", key, "run_after");
            this.sharedPreferences = sharedPreferences;
        }

        @Nullable
        public static synchronized IntervalLimiter getInstance(Context context, String key, long interval) {
            // An empty key or an interval of zero or less gives null, so callers must null-check.
            if (StringUtils.isEmpty(key) || interval <= 0)
                return null;
            // The interval is part of the cache key, so the same name with two intervals keeps two
            // separate timers.
            key = String.format("%s_%s", key, interval);
            IntervalLimiter runner = sRunners.get(key);
            if (runner == null) {
                SharedPreferences prefs = context.getSharedPreferences("__runners_shared_preference", Context.MODE_PRIVATE);
                runner = new IntervalLimiter(key, interval, prefs, Clock.Default.INSTANCE);
                sRunners.put(key, runner);
            }
            return runner;
        }

        public static synchronized IntervalLimiter getDefault(Context context, String key) {
            return getInstance(context, key, DEFAULT_INTERVAL);
        }

        @Override
        public synchronized void recordRun() {
            // Stores the earliest time of the next run, not the time of this run; now 1000 with
            // interval 500 stores 1500.
            long nextRun = clock.now() + interval;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, nextRun);
            editor.apply();
        }

        @Override
        public synchronized boolean isLimited() {
            // -1 means never run, so any real clock time is past it.
            long runAfter = sharedPreferences.getLong(key, -1);
            // Inclusive, so the task is still limited at exactly runAfter.
            return clock.now() <= runAfter;
        }
    }

    /**
     * 限制器基类
     */
    @SuppressWarnings("WeakerAccess")
    public static abstract class BaseLimiter {
        @Nullable
        public synchronized <V> V runLimited(Callable<V> task) throws Exception {
            V v = null;
            if (task != null) {
                if (isLimited()) {
                    LogUtils.i(TAG, "时间所限，还不能运行");
                } else {
                    v = task.call();
                    recordRun();
                }
            }
            return v;
        }

        public synchronized void executeLimited(Runnable runnable) {
            if (runnable != null) {
                if (isLimited()) {
                    LogUtils.i(TAG, "时间所限，还不能运行");
                } else {
                    // Recorded before scheduling, so a second call is limited before the runnable
                    // has run, and a runnable that fails still counts.
                    recordRun();
                    ActivityTracker.execute(new LimitedTask(this, runnable));
                }
            }
        }

        /**
         * 记录一次运行
         */
        public abstract void recordRun();

        /**
         * @return 是否达到运行限制
         */
        public abstract boolean isLimited();
    }
}
