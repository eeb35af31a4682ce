package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.DisplayMetrics;

import cn.callalin.android.core.config.ActivityTracker;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 屏幕信息，以及常用的文本、文件、资源读写
 */
public class DisplayUtils {

    /**
     * 一对值
     */
    public static class Pair2<F, S> {
        public final F first;
        public final S second;

        public Pair2(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }

    /**
     * 当前Activity（没有时为应用）的屏幕参数
     */
    public static DisplayMetrics getCurrentDisplayMetrics() {
        Activity activity = ActivityTracker.getCurrentActivity();
        Context context = activity != null ? activity : ActivityTracker.getContext();
        return context.getResources().getDisplayMetrics();
    }

    // ---------- 关闭 ----------

    public static void close(Closeable closeable) {
        IoUtils.close(closeable);
    }

    public static void closeCursor(Cursor cursor) {
        FileUtils.close(cursor);
    }

    public static void closeQuietly(Cursor cursor) {
        FileUtils.close(cursor);
    }

    public static void closeDatabase(SQLiteDatabase database) {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    // ---------- 读 assets（路径相对 assets 目录），读不到时为null ----------

    public static String readAssetText(String path) {
        return IoUtils.readAsset(null, path);
    }

    public static String readAssetString(String path) {
        return readAssetText(path);
    }

    public static String readText(String path) {
        return readAssetText(path);
    }

    public static String readTextFile(String path) {
        return readAssetText(path);
    }

    public static String readFile(String path) {
        return readAssetText(path);
    }

    public static String readFileAsString(String path) {
        return readAssetText(path);
    }

    /**
     * 按行读 assets 文本，context为null时用应用Context；读不到时为空列表
     */
    public static List<String> readLines(Context context, String path) {
        return FileUtils.readLines(context, path);
    }

    public static List<String> readAssetLines(Context context, String path) {
        return readLines(context, path);
    }

    // ---------- 读 res/raw 中的文本（按资源名，不带扩展名），没有时为null ----------

    public static String readString(String rawName) {
        Context context = ActivityTracker.getContext();
        int id = context.getResources().getIdentifier(rawName, "raw", context.getPackageName());
        if (id == 0) {
            LogUtils.w("DisplayUtils", "raw resource not found: " + rawName);
            return null;
        }
        try {
            return IoUtils.readString(context.getResources().openRawResource(id));
        } catch (IOException e) {
            LogUtils.w("DisplayUtils", "read raw failed: " + rawName, e);
            return null;
        }
    }

    public static String loadTextResource(String rawName) {
        return readString(rawName);
    }

    // ---------- 文件 ----------

    public static String readFile(File file) {
        return IoUtils.readFile(file);
    }

    /**
     * 应用存储目录下的文件（外部存储可用时在外部）
     */
    public static File getStorageFile(String name) {
        String dir = StorageUtils.getExternalDir();
        if (dir == null) {
            dir = ActivityTracker.getContext().getFilesDir().getAbsolutePath();
        }
        return new File(dir, name);
    }

    public static File getFile(String name) {
        return getStorageFile(name);
    }

    public static boolean deleteFile(File file) {
        return IoUtils.delete(file);
    }

    public static boolean delete(File file) {
        return IoUtils.delete(file);
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        return IoUtils.copy(in, out);
    }

    // ---------- 剪贴板 ----------

    public static void copyToClipboard(String text) {
        TextHelper.copyToClipboard(text);
    }

    public static void copyText(String text) {
        TextHelper.copyToClipboard(text);
    }
}
