/*
 * Holds shared Universal Image Loader display settings and works out a directory for cached
 * images. Each option set uses one drawable for the loading, empty-uri and failed states.
 * defaultDisplayImageOptions caches only on disk, while the other four also cache in memory.
 * getImageCacheDir prefers external storage and uses the internal cache only when external storage
 * is removable and not mounted.
 */
package cn.callalin.android.mars.student.ui.config;

import android.content.Context;
import android.os.Environment;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.ui.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

public class ImageOptions {
    /**
     * This set skips the memory cache; memoryCachedDisplayOptions matches it otherwise but adds
     * memory caching.
     */
    public static DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mars_student__ic_image_loading)
            .showImageForEmptyUri(R.drawable.mars_student__ic_image_loading)
            .showImageOnFail(R.drawable.mars_student__ic_image_loading)
            .build();

    /**
     * Thumbnails use the _120 loading drawable as their placeholder in every state.
     */
    public static DisplayImageOptions thumbnailDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mars_student__ic_image_loading_120)
            .showImageForEmptyUri(R.drawable.mars_student__ic_image_loading_120)
            .showImageOnFail(R.drawable.mars_student__ic_image_loading_120)
            .build();

    public static DisplayImageOptions coachDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mars_student__icon_coach)
            .showImageForEmptyUri(R.drawable.mars_student__icon_coach)
            .showImageOnFail(R.drawable.mars_student__icon_coach)
            .build();

    public static DisplayImageOptions memoryCachedDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mars_student__ic_image_loading)
            .showImageForEmptyUri(R.drawable.mars_student__ic_image_loading)
            .showImageOnFail(R.drawable.mars_student__ic_image_loading)
            .build();

    public static DisplayImageOptions userDisplayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mars_student__ic_user_default)
            .showImageForEmptyUri(R.drawable.mars_student__ic_user_default)
            .showImageOnFail(R.drawable.mars_student__ic_user_default)
            .build();

    public static String getImageCacheDir() {
        String result;
        Context context = ActivityTracker.getContext();
        // External storage is chosen when it is mounted or cannot be removed; only a removable,
        // unmounted card sends the call to the internal cache directory.
        if ("mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (context.getExternalCacheDir() != null) {
                result = context.getExternalCacheDir().getPath();
            } else {
                // When getExternalCacheDir returns null, the path is built by hand under the
                // external storage root as <root>/Android/data/<package>/cache/ plus one more
                // separator. Unlike the other branches, which return File.getPath(), this result
                // ends in a separator.
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory().getPath())
                        .append("/Android/data/")
                        .append(context.getPackageName())
                        .append("/cache/")
                        .append(File.separator);
                result = sb.toString();
            }
        } else {
            result = context.getCacheDir().getPath();
        }
        return result;
    }
}
