package cn.callalin.android.core.utils;

import android.content.Context;
import android.database.Cursor;

import java.util.List;

/**
 * 文件与游标工具
 */
public class FileUtils {

    /**
     * 关闭游标，忽略null
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 按行读 assets 中的文本，context为null时用应用Context；读不到时为空列表
     */
    public static List<String> readLines(Context context, String assetPath) {
        return IoUtils.splitLines(IoUtils.readAsset(context, assetPath));
    }
}
