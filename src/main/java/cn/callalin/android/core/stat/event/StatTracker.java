/*
 * Public entry point for analytics: each static call wraps its arguments in a task and hands it to
 * one single-thread executor, so the caller returns at once and reports reach StatService in the
 * order they were submitted. The static initialiser queues StatInitTask before any other task, so
 * SDK setup runs first. The first page start also applies the session timeout and send strategy
 * once through initSession.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 帮助进行数据统计。
 */
public class StatTracker {
    static final String TAG = StatTracker.class.getSimpleName();
    private final static Executor executor = Executors.newSingleThreadExecutor();
    /**
     * Set by the first initSession call; because PageStartTask calls it on the single executor
     * thread, its check-then-set does not race there.
     */
    private static volatile boolean initialized;

    static {
        executor.execute(new StatInitTask());
    }

    public static void startPage(Context context, String pageName) {
        executor.execute(new PageStartTask(context, pageName));
    }

    public static void endPage(Context context, String pageName) {
        executor.execute(new PageEndTask(context, pageName));
    }

    public static void onEvent(Context context, String eventId, String label) {
        executor.execute(new EventTask(eventId, label, context));
    }

    public static void onEventDuration(Context context, String eventId, String label, long durationMillis) {
        executor.execute(new EventDurationTask(eventId, label, context, durationMillis));
    }

    public static void onEventStart(Context context, String eventId, String label) {
        executor.execute(new EventStartTask(eventId, label, context));
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        executor.execute(new EventEndTask(eventId, label, context));
    }

    static void initSession(Context context) {
        if (!initialized) {
            initialized = true;
            // Five minutes converted to seconds gives a session timeout of 300.
            StatService.setSessionTimeOut((int) TimeUnit.MINUTES.toSeconds(5));
            StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, false);
        }
    }

    /**
     * Records events directly on the caller's thread, bypassing the executor, so its reports are
     * not ordered with the queued tasks and do not wait for initialisation.
     */
    public static class StatWrapper {
        private final Context context;

        public StatWrapper(Context context) {
            this.context = context;
        }

        public void recordEvent(String eventId, String eventValue) {
            LogUtils.v(TAG, String.format("来自wrapper的统计：%s, %s", eventId, eventValue));
            StatService.onEvent(context, eventId, eventValue);
        }
    }
}
