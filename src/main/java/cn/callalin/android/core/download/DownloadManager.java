/*
 * Keeps one download thread per URL in a singleton map. Starting a URL first stops any thread
 * already recorded for it, then creates a fresh .apk file in the download directory and runs a new
 * thread. Stopping a URL stops and forgets its thread.
 */
package cn.callalin.android.core.download;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    private static DownloadManager INSTANCE = new DownloadManager();

    private Map<String, DownloadThread> downloadThreads = new HashMap<String, DownloadThread>();

    public synchronized static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(String url) {
        // A repeat start for the same URL replaces the earlier download instead of running two at
        // once.
        if (downloadThreads.containsKey(url)) {
            stopDownload(url);
        }

        File dir = new File(getDownloadDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each start writes to a new file named by the current time in milliseconds, so a
        // restarted URL never reuses the earlier file.
        File file = new File(getDownloadDir(), System.currentTimeMillis() + ".apk");
        try {
            file.createNewFile();
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }

        DownloadThread thread = new DownloadThread(url, file);
        // The thread is recorded before it runs so that a later stopDownload can reach it.
        downloadThreads.put(url, thread);
        ActivityTracker.execute(thread);
    }

    public void stopDownload(String url) {
        if (downloadThreads.containsKey(url)) {
            // A URL mapped to null stays in the map; only a non-null thread is stopped and
            // removed.
            if (downloadThreads.get(url) != null) {
                downloadThreads.get(url).stopThread();
                downloadThreads.remove(url);
            }
        }
    }

    /**
     * The path is under external storage when it is available, otherwise under the internal cache.
     */
    public static String getDownloadDir() {
        if (StorageUtils.getExternalDir() != null) {
            return StorageUtils.getExternalDir() + "/apk";
        } else {
            return StorageUtils.getInternalDir() + "/cache/apk";
        }
    }
}
