package cn.callalin.android.download;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.download.client.DownloadManager;

import com.alibaba.fastjson.JSON;

/**
 * One download, a row of t_download. The status is one bit of DownloadManager.STATUS_FLAGS:
 * 1 pending, 2 waiting to retry, 4 waiting for an allowed network, 8 running, 16 paused,
 * 32 successful, 64 failed, 128 internal error, 256 not enough disk space, 512 removed (only ever
 * sent as a status change: the row is deleted).
 */
public class DownloadEntity extends IdEntity {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_WAITING_RETRY = 2;
    public static final int STATUS_WAITING_NETWORK = 4;
    public static final int STATUS_RUNNING = 8;
    public static final int STATUS_PAUSED = 16;
    public static final int STATUS_SUCCESSFUL = 32;
    public static final int STATUS_FAILED = 64;
    public static final int STATUS_INTERNAL_ERROR = 128;
    public static final int STATUS_INSUFFICIENT_SPACE = 256;
    public static final int STATUS_REMOVED = 512;

    private String url;
    private String title;
    /**
     * The request headers as a JSON array of {name, value}.
     */
    private String headers;
    private int allowNetworkType;
    private String downloadGroup;
    private String mimeType;
    private String storePath;
    private int downloadStatus;
    private long contentLength;
    private long downloadedLength;
    private long createTime;
    private long finishTime;

    /**
     * A new pending download for the request; the store path is the request's (empty when it has
     * none).
     */
    public static DownloadEntity createFromRequest(DownloadManager.Request request) {
        DownloadEntity entity = new DownloadEntity();
        entity.url = request.url;
        entity.title = request.title;
        entity.headers = JSON.toJSONString(request.headers);
        entity.allowNetworkType = request.allowNetworkType;
        entity.downloadGroup = request.group;
        entity.mimeType = request.mimeType;
        entity.storePath = request.storePath;
        entity.downloadStatus = STATUS_PENDING;
        entity.createTime = System.currentTimeMillis();
        return entity;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getHeaders() {
        return headers;
    }

    public int getAllowNetworkType() {
        return allowNetworkType;
    }

    public String getDownloadGroup() {
        return downloadGroup;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }
}
