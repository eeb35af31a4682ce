package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * 任务闸门：记录任务最近一次完成的时间，决定任务此时能否再运行
 */
public class TaskGateUtils {

    private static final String PREF_NAME = "core__task_gate";

    public static class TaskGate {
        /** 周期单位：一天 */
        public static final long PERIOD_UNIT = TimeUnit.DAYS.toMillis(1);

        private final SharedPreferences preferences;
        private final String key;
        private final long period;

        private TaskGate(Context context, String key, long period) {
            this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // The period is part of the stored key, so gates of one name with different periods
            // keep separate times.
            this.key = key + "_" + period + "_done_at";
            this.period = period;
        }

        /**
         * 不限周期：任何时候都可运行，markDone 只记录时间
         */
        public static TaskGate create(Context context, String key) {
            return new TaskGate(context, key, 0);
        }

        /**
         * 完成后 period 毫秒内关闭，之后重新打开
         */
        public static TaskGate createWithPeriod(Context context, String key, long period) {
            return new TaskGate(context, key, period);
        }

        /**
         * 是否可运行：从未完成过，或距上次完成已满一个周期
         */
        public synchronized boolean isOpen() {
            long doneAt = preferences.getLong(key, -1);
            return doneAt < 0 || System.currentTimeMillis() - doneAt >= period;
        }

        /**
         * 闸门打开时在当前线程运行任务，关闭时跳过；返回是否运行了
         */
        public boolean run(Runnable task) {
            if (!isOpen()) {
                LogUtils.i("TaskGate", "gate closed: " + key);
                return false;
            }
            task.run();
            return true;
        }

        /**
         * 记录一次完成（当前时间）
         */
        public synchronized void markDone() {
            preferences.edit().putLong(key, System.currentTimeMillis()).apply();
        }
    }
}
