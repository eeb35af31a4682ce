/*
 * Wraps the shared universal image loader for three cases: draft thumbnails, plain images and
 * rounded images. Plain images get fresh options on each call that skip the memory cache and write
 * the bitmap straight into the view, while rounded images reuse one options object per radius kept
 * in roundMapping. Thumbnails prefer a local file, decoded by ThumbnailLoadTask and set back on
 * the UI thread, and fall back to the entity's remote URL.
 */
package cn.callalin.android.saturn.helper;

import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderHelper {

    /**
     * 缓存设置
     */
    private static Map<Integer, DisplayImageOptions> roundMapping = new HashMap<Integer, DisplayImageOptions>();

    public static void loadThumbnail(ImageView view, DraftImageEntity entity, int width, int height) {
        // A local path wins over a URL; if both are empty the view is left untouched and keeps
        // whatever image it had.
        if (MiscUtils.isNotEmpty(entity.getImagePath())) {
            ActivityTracker.execute(new ThumbnailLoadTask(entity, width, height, view));
        } else if (MiscUtils.isNotEmpty(entity.getImageUrl())) {
            getImageLoader().displayImage(entity.getImageUrl(), view);
        }
    }

    public static void displayImage(ImageView view, String url) {
        getImageLoader().displayImage(url, view, createDisplayOptions(view));
    }

    public static void displayRoundImage(ImageView view, String url, int radius) {
        // Example: two calls with radius 8 share one options object; a call with 12 builds and
        // caches another.
        getImageLoader().displayImage(url, view, getDisplayImageOptions(radius));
    }

    public static synchronized ImageLoader getImageLoader() {
        return AppUtils.getImageLoader();
    }

    /**
     * 自己设置单张图片不走内存缓存
     */
    private static DisplayImageOptions createDisplayOptions(ImageView imageView) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        // The custom displayer ignores the ImageAware and sets the bitmap on this exact view, so
        // these options can't be shared across views.
        builder.displayer(new ImageViewDisplayer(imageView));
        return builder.build();
    }

    /**
     * 设置圆弧图片走缓存
     */
    private static DisplayImageOptions getDisplayImageOptions(int round) {
        DisplayImageOptions displayImageOptions = roundMapping.get(round);
        if (displayImageOptions == null) {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.cacheInMemory(false);
            builder.cacheOnDisk(true);
            builder.displayer(new RoundedBitmapDisplayer(round));
            // Shows the default avatar drawable while a rounded image loads.
            builder.showImageOnLoading(R.drawable.saturn__generic_avatar_default);
            displayImageOptions = builder.build();
            roundMapping.put(round, displayImageOptions);
        }
        return displayImageOptions;
    }

}
