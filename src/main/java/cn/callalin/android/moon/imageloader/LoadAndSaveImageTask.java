/*
 * Downloads one image URI through MoonImageLoader's shared HTTP client and writes the stream into
 * the given disk cache. Along the way it reports StatisticsUtil events for start, non-200,
 * completion, failed save and exception. MoonImageLoader.cacheImage submits it after marking the
 * URI in its downloading map. The task removes that mark when it finishes, so a later cacheImage
 * call decides again from whether the file now exists.
 */
package cn.callalin.android.moon.imageloader;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.moon.utils.StatisticsUtil;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.IOException;
import java.io.InputStream;

public class LoadAndSaveImageTask implements Runnable {

    private DiskCache diskCache;
    private String imageUri;

    public LoadAndSaveImageTask(String imageUri, DiskCache diskCache) {
        this.diskCache = diskCache;
        this.imageUri = imageUri;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            // 进入下载
            StatisticsUtil.onEvent(ActivityTracker.getContext(), "图片下载开始");

            inputStream = load();

            // A null stream is reported as a non-200 result. The finally block closes whatever
            // stream was opened, whether or not the save succeeded.
            if (inputStream == null) {
                StatisticsUtil.onEvent(ActivityTracker.getContext(), "图片下载错误(非200)");
            } else {
                // 保存
                boolean success = save(inputStream);
                if (success) {
                    StatisticsUtil.onEvent(ActivityTracker.getContext(), "图片下载完成");
                } else {
                    StatisticsUtil.onEvent(ActivityTracker.getContext(), "图片下载失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.onEvent(ActivityTracker.getContext(), "图片下载异常");
        } finally {
            DisplayUtils.close(inputStream);
        }

        // 从正在下载的HashMap中干掉自己
        MoonImageLoader.getInstance().getDownloadingUris().remove(imageUri);
    }

    private boolean save(final InputStream inputStream) throws IOException {
        return diskCache.save(imageUri, inputStream, null);
    }

    private InputStream load() throws IOException {
        return MoonImageLoader.getInstance().getCallalinHttpClient().httpGetRawStream(imageUri);
    }

}
