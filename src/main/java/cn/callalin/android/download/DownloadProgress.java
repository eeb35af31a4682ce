package cn.callalin.android.download;

/**
 * How far one running download has come: bytes on disk and the full size (0 while unknown).
 */
public class DownloadProgress {
    public long id;
    public long currentLength;
    public long contentLength;

    public DownloadProgress(long id, long currentLength, long contentLength) {
        this.id = id;
        this.currentLength = currentLength;
        this.contentLength = contentLength;
    }
}
