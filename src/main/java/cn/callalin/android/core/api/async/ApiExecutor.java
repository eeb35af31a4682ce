package cn.callalin.android.core.api.async;

import android.os.Handler;
import android.os.Looper;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs {@link ApiCallback}s: the request on a background thread, the callbacks on the UI thread.
 */
public class ApiExecutor {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "api-executor-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(ApiCallback<?, ?> callback) {
        start(callback);
    }

    private static <A, T> void start(final ApiCallback<A, T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!callback.isDestroyed()) {
                    callback.onApiStarted();
                }
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        runRequest(callback);
                    }
                });
            }
        });
    }

    private static <A, T> void runRequest(final ApiCallback<A, T> callback) {
        Runnable result;
        try {
            final T data = callback.request();
            result = new Runnable() {
                @Override
                public void run() {
                    if (!callback.isDestroyed()) {
                        callback.onApiSuccess(data);
                    }
                }
            };
        } catch (final Exception e) {
            result = new Runnable() {
                @Override
                public void run() {
                    if (!callback.isDestroyed()) {
                        callback.onApiFailure(e);
                    }
                }
            };
        }
        final Runnable deliver = result;
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver.run();
                } finally {
                    if (!callback.isDestroyed()) {
                        callback.onApiFinished();
                    }
                }
            }
        });
    }

    /**
     * A message for the user: the server's own for an API error, a network notice for a failed
     * connection, otherwise the throwable's message.
     */
    public static String getMessage(Throwable throwable) {
        if (throwable == null) {
            return "未知错误";
        }
        if (throwable instanceof ApiException) {
            String message = throwable.getMessage();
            return message == null || message.length() == 0 ? "服务器返回错误" : message;
        }
        if (throwable instanceof HttpException || throwable instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (throwable instanceof InternalException) {
            return "数据解析出错";
        }
        String message = throwable.getMessage();
        return message == null || message.length() == 0 ? throwable.getClass().getSimpleName() : message;
    }

    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.post(runnable);
        }
    }
}
