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
        int removed = Math.min(Math.max(num, 0), lines.size());
        writeLines(records, lines.subList(removed, lines.size()));
        return removed;
    }

    /**
     * 从最早的日志起删除，直到删除的字节数（UTF-8，含换行）达到 bytes 或删完，返回删除条数
     */
    public static synchronized long removeRecordsBySize(String records, long bytes) {
        List<String> lines = readLines(records);
        long size = 0;
        int removed = 0;
        while (removed < lines.size() && size < bytes) {
            size += lines.get(removed).getBytes(UTF_8).length + 1;
            removed++;
        }
        writeLines(records, lines.subList(removed, lines.size()));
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
        } finally {
            closeQuietly(reader);
        }
        return lines;
    }

    private static void writeLines(String records, List<String> lines) {
        if (lines.isEmpty()) {
            clearRecords(records);
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(getRecordFile(records)), UTF_8);
            for (String line : lines) {
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            LogUtils.w(TAG, "write records failed", e);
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
