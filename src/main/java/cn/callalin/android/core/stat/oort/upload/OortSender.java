package cn.callalin.android.core.stat.oort.upload;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 待上传日志的本地缓存：每个缓存是应用私有目录下的一个文件，每行一条JSON日志，先写入的在前。
 */
public class OortSender {

    private static final String TAG = "OortSender";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static File getRecordFile(String records) {
        return new File(ActivityTracker.getContext().getFilesDir(), records);
    }

    /**
     * 删除全部缓存日志
     */
    public static synchronized void clearRecords(String records) {
        File file = getRecordFile(records);
        if (file.exists() && !file.delete()) {
            LogUtils.w(TAG, "cannot delete " + file);
        }
    }

    /**
     * 删除最早的 num 条日志，返回实际删除条数
     */
    public static synchronized int removeRecords(String records, int num) {
        List<String> lines = readLines(records);
        if (lines == null) {
            return 0;
        }
        int removed = Math.min(Math.max(num, 0), lines.size());
        if (!writeLines(records, lines.subList(removed, lines.size()))) {
            return 0;
        }
        return removed;
    }

    /**
     * 从最早的日志起删除，直到删除的字节数（UTF-8，含换行）达到 bytes 或删完，返回删除条数
     */
    public static synchronized long removeRecordsBySize(String records, long bytes) {
        List<String> lines = readLines(records);
        if (lines == null) {
            return 0;
        }
        long size = 0;
        int removed = 0;
        while (removed < lines.size() && size < bytes) {
            size += lines.get(removed).getBytes(UTF_8).length + 1;
            removed++;
        }
        if (!writeLines(records, lines.subList(removed, lines.size()))) {
            return 0;
        }
        return removed;
    }

    private static List<String> readLines(String records) {
        List<String> lines = new ArrayList<String>();
        File file = getRecordFile(records);
        if (!file.exists()) {
            return lines;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "read records failed", e);
            return null;
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }

    private static boolean writeLines(String records, List<String> lines) {
        if (lines.isEmpty()) {
            clearRecords(records);
            return true;
        }
        File file = getRecordFile(records);
        File tmp = getRecordFile(records + ".tmp");
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(tmp), UTF_8);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
            writer.close();
            writer = null;
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename " + tmp);
            }
            return true;
        } catch (IOException e) {
            LogUtils.w(TAG, "write records failed", e);
            closeQuietly(writer);
            tmp.delete();
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
