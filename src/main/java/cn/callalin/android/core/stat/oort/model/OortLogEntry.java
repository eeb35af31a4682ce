package cn.callalin.android.core.stat.oort.model;

/**
 * 一次上传的日志包：包含的日志条数与生成时间
 */
public class OortLogEntry {
    private final int logCount;
    private final long timestamp;

    public OortLogEntry(int logCount, long timestamp) {
        this.logCount = logCount;
        this.timestamp = timestamp;
    }

    public int getLogCount() {
        return logCount;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
