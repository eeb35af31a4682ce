package cn.callalin.android.core.utils;

import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 流、文件与 assets 的读写
 */
public class IoUtils {

    private static final String TAG = "IoUtils";
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 关闭，忽略null与异常
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                LogUtils.d(TAG, e);
            }
        }
    }

    /**
     * 把 in 全部写入 out，返回字节数；两者都不关闭
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /**
     * 以UTF-8读出全部文本并关闭流
     */
    public static String readString(InputStream in) throws IOException {
        try {
            return new String(readBytes(in), UTF_8);
        } finally {
            close(in);
        }
    }

    /**
     * 按行拆分文本（\n 或 \r\n），空行保留
     */
    public static List<String> splitLines(String text) {
        List<String> lines = new ArrayList<String>();
        if (text == null || text.length() == 0) {
            return lines;
        }
        for (String line : text.split("\r?\n", -1)) {
            lines.add(line);
        }
        // A trailing newline does not add an empty last line.
        if (lines.size() > 0 && lines.get(lines.size() - 1).length() == 0) {
            lines.remove(lines.size() - 1);
        }
        return lines;
    }

    /**
     * 读 assets 中的文本文件，读不到时返回null
     */
    public static String readAsset(Context context, String path) {
        if (context == null) {
            context = ActivityTracker.getContext();
        }
        try {
            return readString(context.getAssets().open(path));
        } catch (IOException e) {
            LogUtils.w(TAG, "read asset failed: " + path, e);
            return null;
        }
    }

    /**
     * 读文件文本，读不到时返回null
     */
    public static String readFile(File file) {
        try {
            return readString(new FileInputStream(file));
        } catch (IOException e) {
            LogUtils.w(TAG, "read file failed: " + file, e);
            return null;
        }
    }

    /**
     * 删除文件或整个目录，返回是否已不存在
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
