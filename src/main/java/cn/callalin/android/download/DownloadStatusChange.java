package cn.callalin.android.download;

/**
 * One download moving from one status to another (the status flags of DownloadEntity).
 */
public class DownloadStatusChange {
    public long id;
    public int oldStatus;
    public int newStatus;

    public DownloadStatusChange(long id, int oldStatus, int newStatus) {
        this.id = id;
        this.oldStatus = oldStatus;
        this.newStatus = newStatus;
    }
}
