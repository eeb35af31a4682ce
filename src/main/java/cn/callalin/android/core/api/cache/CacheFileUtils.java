package cn.callalin.android.core.api.cache;

import android.content.Context;

import java.io.File;

public class CacheFileUtils {
    /**
     * The app's cache folder (external when there is one), made when missing.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Exception e) {
            // no external storage
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
