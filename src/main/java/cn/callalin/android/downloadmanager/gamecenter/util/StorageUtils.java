package cn.callalin.android.downloadmanager.gamecenter.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 游戏安装包的存储位置
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * 外部存储可写时为应用的外部文件目录，否则为内部文件目录
     */
    public static File getStorageDir(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                return dir;
            }
        }
        return context.getFilesDir();
    }
}
