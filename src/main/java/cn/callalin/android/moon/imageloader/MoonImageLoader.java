/*
 * Fetches remote images into the app cache directory in the background and answers whether an
 * image is already stored there. One lazily built instance holds the cache path and an HTTP client
 * with a 10 s connect timeout and a 20 s read timeout. It also holds a thread pool and a map of
 * URIs currently being downloaded. cacheImage consults the map and the file system, marks the URI,
 * and hands a LoadAndSaveImageTask to the pool. That task reaches the client and clears the map
 * entry through getInstance.
 */
package cn.callalin.android.moon.imageloader;

import cn.callalin.android.core.api.cache.CacheUtils;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.CallalinHttpClient;
import cn.callalin.android.moon.utils.Md5FileNameGenerator;
import cn.callalin.android.moon.utils.StatisticsUtil;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MoonImageLoader {

    private static MoonImageLoader instance;

    private String cacheDir;
    private CallalinHttpClient callalinHttpClient;
    /**
     * Used as a set keyed by URI, with the URI as its own value. Entries are added only in
     * cacheImage and removed by LoadAndSaveImageTask when a download ends.
     */
    private final ConcurrentHashMap<String, String> downloadingUris = new ConcurrentHashMap<String, String>();

    /**
     * A cached pool has no thread limit, so each concurrent download can run on its own thread.
     */
    private ExecutorService taskExecutor = Executors.newCachedThreadPool();

    private MoonImageLoader() {
        cacheDir = CacheUtils.getCacheDirectory(ActivityTracker.getContext()).getAbsolutePath();
        // 初始化数据
        callalinHttpClient = new MoonHttpClient();
        callalinHttpClient.setConnectTimeout(10 * 1000);
        callalinHttpClient.setReadTimeout(20 * 1000);
    }

    public static MoonImageLoader getInstance() {
        if (instance == null) {
            synchronized (MoonImageLoader.class) {
                if (instance == null) {
                    instance = new MoonImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized makes the check and the put on downloadingUris one step for all callers, so
     * concurrent calls with the same URI start at most one task.
     */
    public synchronized void cacheImage(String imageUri) {
        StatisticsUtil.onEvent(ActivityTracker.getContext(), "调用图片缓存方法");

        // 图片没有在下载且没有被缓存时才创建下载任务
        if (!downloadingUris.containsKey(imageUri) && !isImageCached(imageUri)) {
            // 保存该图片正在下载的标志（内存中）
            downloadingUris.put(imageUri, imageUri);
            // 创建下载图片的任务
            UnlimitedDiskCache diskCache = new UnlimitedDiskCache(new File(cacheDir), null, new Md5FileNameGenerator());
            LoadAndSaveImageTask loadAndSaveImageTask = new LoadAndSaveImageTask(imageUri, diskCache);
            // 放进线程池开始执行
            taskExecutor.submit(loadAndSaveImageTask);
        }
    }

    public boolean isImageCached(String imageUri) {
        try {
            // 判断是否已经缓存好
            String storagePath = getStoragePath(imageUri);
            // Any file at the computed path counts as cached. An exception while computing or
            // checking the path is printed and reported as not cached.
            if (new File(storagePath).exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public ConcurrentHashMap<String, String> getDownloadingUris() {
        return this.downloadingUris;
    }

    public CallalinHttpClient getCallalinHttpClient() {
        return callalinHttpClient;
    }

    public String getStoragePath(String imageUri) {
        // Must use the same directory and Md5FileNameGenerator as the UnlimitedDiskCache in
        // cacheImage, or isImageCached would not find the saved file.
        return cacheDir + File.separator + new Md5FileNameGenerator().generate(imageUri);
    }
}
