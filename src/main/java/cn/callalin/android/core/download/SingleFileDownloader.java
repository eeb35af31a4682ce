package cn.callalin.android.core.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads one URL into one file on the calling thread. What is already downloaded is kept in the
 * download log (the filedownlog table that DownloadDbManager reads and clears), so a stopped download
 * resumes with an HTTP Range request. A failed connection is tried
 * again (onRetry) up to {@link #MAX_RETRY} times before onError.
 */
class SingleFileDownloader {

    static final int MAX_RETRY = 3;
    private static final int THREAD_ID = 0;
    private static final String TAG = "SingleFileDownloader";

    private final String url;
    private final File file;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<DownloadListener>();
    private volatile boolean stopped;
    private volatile boolean cancelled;
    private DownloadDbHelper logHelper;

    SingleFileDownloader(String url, File file) {
        this.url = url;
        this.file = file;
    }

    void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    /**
     * Downloads until the file is complete, the download is stopped or cancelled, or it fails.
     */
    void start() {
        try {
            run();
        } finally {
            if (logHelper != null) {
                logHelper.close();
                logHelper = null;
            }
        }
    }

    private void run() {
        int retry = 0;
        while (true) {
            try {
                if (download()) {
                    deleteRecord();
                    for (DownloadListener listener : listeners) {
                        listener.onComplete(file);
                    }
                }
                if (cancelled) {
                    deleteRecord();
                    file.delete();
                }
                return;
            } catch (IOException e) {
                LogUtils.w(TAG, "download failed: " + url, e);
                if (stopped || cancelled) {
                    return;
                }
                retry++;
                if (retry > MAX_RETRY) {
                    for (DownloadListener listener : listeners) {
                        listener.onError();
                    }
                    return;
                }
                for (DownloadListener listener : listeners) {
                    listener.onRetry(retry);
                }
            }
        }
    }

    /**
     * Pauses: what was downloaded stays, for a later start to resume.
     */
    void stopDownload() {
        stopped = true;
    }

    /**
     * Stops and forgets the download: its log and its file are removed.
     */
    void cancel() {
        cancelled = true;
        stopped = true;
    }

    /**
     * @return true when the whole file is there
     */
    private boolean download() throws IOException {
        long logged = readRecord();
        boolean hasRecord = logged >= 0;
        long offset = hasRecord && file.length() >= logged ? logged : 0;

        HttpURLConnection connection = (HttpURLConnection) new URL(ApiHosts.resolve(url)).openConnection();
        connection.setConnectTimeout(15 * 1000);
        connection.setReadTimeout(30 * 1000);
        if (offset > 0) {
            connection.setRequestProperty("Range", "bytes=" + offset + "-");
        }
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            long contentLength = connection.getContentLength();
            long total = contentLength < 0 ? -1 : offset + contentLength;

            if (hasRecord) {
                updateRecord(offset);
            } else {
                insertRecord(offset, total);
            }

            in = connection.getInputStream();
            out = new RandomAccessFile(file, "rw");
            out.setLength(offset);
            out.seek(offset);
            byte[] buffer = new byte[8192];
            long done = offset;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (stopped) {
                    updateRecord(done);
                    return false;
                }
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        updateRecord(done);
                        for (DownloadListener listener : listeners) {
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            if (total > 0 && done < total) {
                updateRecord(done);
                throw new IOException("connection closed at " + done + " of " + total + " bytes");
            }
            if (total <= 0) {
                for (DownloadListener listener : listeners) {
                    listener.onProgress(100);
                }
            }
            return true;
        } finally {
            IoUtils.close(in);
            IoUtils.close(out);
            connection.disconnect();
        }
    }

    /**
     * The logged length, -1 when the URL has no log.
     */
    private long readRecord() {
        Cursor cursor = openLog().rawQuery("select downlength from filedownlog where downpath=? and threadid=?",
                new String[]{url, String.valueOf(THREAD_ID)});
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private void insertRecord(long length, long fileLength) {
        ContentValues values = new ContentValues();
        values.put("downpath", url);
        values.put("threadid", THREAD_ID);
        values.put("downlength", length);
        values.put("filelength", fileLength);
        openLog().insert("filedownlog", null, values);
    }

    private void updateRecord(long length) {
        ContentValues values = new ContentValues();
        values.put("downlength", length);
        openLog().update("filedownlog", values, "downpath=? and threadid=?", new String[]{url, String.valueOf(THREAD_ID)});
    }

    private void deleteRecord() {
        openLog().delete("filedownlog", "downpath=?", new String[]{url});
    }

    private SQLiteDatabase openLog() {
        if (logHelper == null) {
            logHelper = new DownloadDbHelper(ActivityTracker.getContext());
        }
        return logHelper.getWritableDatabase();
    }
}
