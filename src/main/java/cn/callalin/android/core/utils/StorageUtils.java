package cn.callalin.android.core.utils;

import android.content.Context;
import android.os.Environment;

import cn.callalin.android.core.config.ActivityTracker;

import java.io.File;

/**
 * 应用的存储目录
 */
public class StorageUtils {

    /**
     * 外部存储上的应用目录（.../Android/data/<包名>/files），不可用时为null
     */
    public static String getExternalDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = ActivityTracker.getContext().getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * 内部存储上的应用目录（/data/data/<包名>）
     */
    public static String getInternalDir() {
        Context context = ActivityTracker.getContext();
        return context.getFilesDir().getParent();
    }
}
