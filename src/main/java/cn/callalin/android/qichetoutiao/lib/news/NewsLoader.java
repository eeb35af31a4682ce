package cn.callalin.android.qichetoutiao.lib.news;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The news screens' background worker (e.g. the read marks of the list rows), one task at a time.
 * stop() drops the tasks not yet run; the next execute starts a new worker.
 */
public class NewsLoader {
    private static NewsLoader instance;
    private ExecutorService executor;

    private NewsLoader() {
    }

    public static synchronized NewsLoader getInstance() {
        if (instance == null) {
            instance = new NewsLoader();
        }
        return instance;
    }

    public synchronized void execute(Runnable task) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(task);
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
