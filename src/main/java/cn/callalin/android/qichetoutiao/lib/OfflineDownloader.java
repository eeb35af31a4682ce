package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the details of list articles for reading offline (into the article cache), one after
 * another in the background. The listeners hear, on the UI thread, the start, the progress (in
 * percent, with the number of articles; 100 ends it and drops them) and each error.
 */
public class OfflineDownloader {
    private static OfflineDownloader instance;
    final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int total;
    private int done;

    private OfflineDownloader() {
    }

    public static synchronized OfflineDownloader getInstance() {
        if (instance == null) {
            instance = new OfflineDownloader();
        }
        return instance;
    }

    public void addListener(DownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Downloads these articles (ad rows and cards are skipped).
     */
    public synchronized void download(List<ArticleListEntity> articles) {
        total = articles.size();
        done = 0;
        ActivityTracker.postOnUiThread(new NotifyStartRunnable(this));
        for (ArticleListEntity article : articles) {
            executor.execute(new DownloadArticleRunnable(this, article));
        }
    }

    final void downloadArticle(ArticleListEntity entity) {
        try {
            if (entity.getArticleId() > 0 && entity.getType() != 64) {
                new ArticleApi().get(entity.getArticleId(),
                        ActivityTracker.getContext().getString(R.string.toutiao__car_service), null);
            }
        } catch (Exception e) {
            ActivityTracker.postOnUiThread(new NotifyErrorRunnable(this, e));
        }
        int progress;
        synchronized (this) {
            done++;
            progress = total == 0 ? 100 : done * 100 / total;
        }
        ActivityTracker.postOnUiThread(new NotifyProgressRunnable(this, progress, total));
    }

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadProgress(int progress, int total);

        void onDownloadError(Exception exception);
    }
}
