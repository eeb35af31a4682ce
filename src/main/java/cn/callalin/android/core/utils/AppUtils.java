package cn.callalin.android.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ApiHosts;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * 应用级的公共对象与信息
 */
public class AppUtils {

    private static DisplayImageOptions displayOptions;

    /**
     * 全局图片加载器，第一次使用时按默认配置初始化（内存与磁盘缓存）；图片URL像应用的HTTP请求一样经过ApiHosts.resolve
     */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            Context context = ActivityTracker.getContext();
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(getDisplayOptions())
                    .threadPoolSize(3)
                    .imageDownloader(new BaseImageDownloader(context) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(ApiHosts.resolve(imageUri), extra);
                        }
                    })
                    .build();
            imageLoader.init(configuration);
        }
        return imageLoader;
    }

    /**
     * 默认显示参数：内存与磁盘缓存，RGB_565
     */
    public static synchronized DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayOptions;
    }

    public static String getVersionName() {
        return AppInfoUtils.getVersionName();
    }

    public static String getAppName() {
        return DeviceInfoUtils.getAppName();
    }
}
