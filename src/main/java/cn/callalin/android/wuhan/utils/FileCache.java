package cn.callalin.android.wuhan.utils;

import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reply text kept in plain UTF-8 files, one file per cache key; the file's modification time is the
 * time of caching.
 */
public class FileCache {

    /**
     * Writes the text to the path, replacing what was there, and creates missing folders. A failed
     * write is only logged.
     */
    public static void cacheData(String path, String data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data.getBytes(IoUtils.UTF_8));
        } catch (IOException e) {
            LogUtils.w("FileCache", "cache write failed: " + e.getMessage());
        } finally {
            IoUtils.close(out);
        }
    }

    /**
     * The cached text, or null when there is no such file.
     */
    public static String loadFromCache(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        return IoUtils.readFile(file);
    }
}
