/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ApiHosts;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.IOException;
import java.io.InputStream;

/**
 * The ad SDK's image loader: memory and disk cache; its downloads go through the app's API host
 * setting.
 */
public class AdImageLoader {

    /**
     * Hears whether an ad image loaded.
     */
    public interface ImageLoadingListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view, FailReason reason);
    }

    private static ImageLoader imageLoader;
    private static DisplayImageOptions displayImageOptions;

    public static synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            Context context = ActivityTracker.getContext();
            ImageLoader loader = new ImageLoader() {
            };
            loader.init(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(getDisplayImageOptions())
                    .imageDownloader(new BaseImageDownloader(context) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            return super.getStreamFromNetwork(ApiHosts.resolve(imageUri), extra);
                        }
                    })
                    .threadPoolSize(2)
                    .build());
            imageLoader = loader;
        }
        return imageLoader;
    }

    public static synchronized DisplayImageOptions getDisplayImageOptions() {
        if (displayImageOptions == null) {
            displayImageOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return displayImageOptions;
    }

    /**
     * Shows the image (from the cache when it has it) and tells the listener how it went.
     */
    public static void displayImageWithCache(String url, ImageView imageView, final ImageLoadingListener listener) {
        getImageLoader().displayImage(url, imageView, getDisplayImageOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadingComplete(imageUri, view, loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    listener.onLoadingFailed(imageUri, view, failReason);
                }
            }
        });
    }
}
