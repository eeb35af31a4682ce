package cn.callalin.android.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.core.utils.IoUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;

import com.alibaba.fastjson.JSON;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs the downloads of t_download. DownloadManager sends it the actions ACTION_ENQUEUE,
 * ACTION_PAUSE, ACTION_RESUME, ACTION_REMOVE and ACTION_RESTART with the row id in PARAM_TASK_ID;
 * a start without an action takes up the downloads that were pending or running when the process
 * last ended. At most three downloads run at a time, the others wait as pending. A download
 * continues from the bytes already in its file (Range request); a removed download loses its row
 * and its file. Bound connections (DownloadServiceConnection) get every status change, the
 * progress of the running downloads every three seconds, a completed download's final length,
 * and the completion, on the main thread.
 */
public class DownloadService extends Service {

    static final String TAG = "DownloadManager";

    private static final int MAX_RUNNING = 3;
    private static final long PROGRESS_INTERVAL = 3000;

    /**
     * Holds the bound connections.
     */
    public class DownloadBinder extends Binder {
        public void addListener(DownloadServiceConnection connection) {
            if (!listeners.contains(connection)) {
                listeners.add(connection);
            }
        }

        public void removeListener(DownloadServiceConnection connection) {
            listeners.remove(connection);
        }
    }

    final List<DownloadServiceConnection> listeners = new CopyOnWriteArrayList<DownloadServiceConnection>();
    /**
     * The downloads that are queued or running, by id.
     */
    final Map<Long, ServiceTask> tasks = new ConcurrentHashMap<Long, ServiceTask>();
    private final DownloadBinder binder = new DownloadBinder();
    private Handler mainHandler;
    private ExecutorService downloadExecutor;
    /**
     * Runs the actions one after the other, and the closing of streams of stopped downloads.
     */
    private ExecutorService actionExecutor;
    private OkHttpClient httpClient;
    private boolean progressScheduled;
    private BroadcastReceiver connectivityReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadManager.init(getApplicationContext());
        mainHandler = new Handler(Looper.getMainLooper());
        downloadExecutor = Executors.newFixedThreadPool(MAX_RUNNING);
        actionExecutor = Executors.newSingleThreadExecutor();
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(15, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
        // Downloads waiting for an allowed network are tried again when the connection changes.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actionExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        startStored(DownloadEntity.STATUS_WAITING_NETWORK);
                    }
                });
            }
        };
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent != null ? intent.getAction() : null;
        final long id = intent != null ? intent.getLongExtra("PARAM_TASK_ID", 0) : 0;
        actionExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handleAction(action, id);
                } catch (Exception e) {
                    LogUtils.w(TAG, "action " + action + " of " + id + " failed", e);
                }
            }
        });
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        for (ServiceTask task : tasks.values()) {
            task.stop();
        }
        tasks.clear();
        downloadExecutor.shutdownNow();
        actionExecutor.shutdown();
    }

    void handleAction(String action, long id) {
        if (action == null) {
            startStored(DownloadEntity.STATUS_PENDING | DownloadEntity.STATUS_WAITING_RETRY
                    | DownloadEntity.STATUS_WAITING_NETWORK | DownloadEntity.STATUS_RUNNING);
            return;
        }
        DownloadDatabase db = DownloadDatabase.getDatabase();
        DownloadEntity entity = db.queryById(DownloadEntity.class, id);
        if (entity == null) {
            LogUtils.d(TAG, action + ": no download " + id);
            return;
        }
        int status = entity.getDownloadStatus();
        if ("ACTION_ENQUEUE".equals(action)) {
            schedule(entity);
        } else if ("ACTION_PAUSE".equals(action)) {
            ServiceTask task = tasks.remove(id);
            if (task != null) {
                task.stop();
                // a download that completed before it could be stopped keeps its status
                if (task.entity.getDownloadStatus() == DownloadEntity.STATUS_SUCCESSFUL) {
                    return;
                }
            }
            if (task != null || status == DownloadEntity.STATUS_PENDING || status == DownloadEntity.STATUS_WAITING_RETRY
                    || status == DownloadEntity.STATUS_WAITING_NETWORK || status == DownloadEntity.STATUS_RUNNING) {
                entity.setDownloadedLength(fileLength(entity));
                changeStatus(entity, DownloadEntity.STATUS_PAUSED);
            }
        } else if ("ACTION_RESUME".equals(action)) {
            if (!tasks.containsKey(id) && status != DownloadEntity.STATUS_SUCCESSFUL) {
                schedule(entity);
            }
        } else if ("ACTION_REMOVE".equals(action)) {
            ServiceTask task = tasks.remove(id);
            if (task != null) {
                task.stop();
            }
            deleteFile(entity);
            db.delete(DownloadEntity.class, id);
            dispatchStatusChange(new DownloadStatusChange(id, status, DownloadEntity.STATUS_REMOVED));
        } else if ("ACTION_RESTART".equals(action)) {
            ServiceTask task = tasks.remove(id);
            if (task != null) {
                task.stop();
            }
            deleteFile(entity);
            entity.setDownloadedLength(0);
            entity.setContentLength(0);
            schedule(entity);
        }
    }

    /**
     * Schedules every stored download whose status is in the mask.
     */
    void startStored(int statusMask) {
        List<DownloadEntity> entities = DownloadDatabase.getDatabase().query(DownloadEntity.class,
                new SqlQuery("select * from t_download"));
        for (DownloadEntity entity : entities) {
            if ((entity.getDownloadStatus() & statusMask) != 0 && !tasks.containsKey(entity.getId())) {
                schedule(entity);
            }
        }
    }

    private void schedule(DownloadEntity entity) {
        ServiceTask task = new ServiceTask(entity);
        tasks.put(entity.getId(), task);
        changeStatus(entity, DownloadEntity.STATUS_PENDING);
        downloadExecutor.execute(task);
    }

    /**
     * Stores the entity with the new status and tells the connections, when the status changes.
     */
    void changeStatus(DownloadEntity entity, int newStatus) {
        int oldStatus = entity.getDownloadStatus();
        entity.setDownloadStatus(newStatus);
        DownloadDatabase.getDatabase().update(entity);
        if (oldStatus != newStatus) {
            dispatchStatusChange(new DownloadStatusChange(entity.getId(), oldStatus, newStatus));
        }
    }

    private static long fileLength(DownloadEntity entity) {
        File file = TextUtils.isEmpty(entity.getStorePath()) ? null : new File(entity.getStorePath());
        return file != null && file.isFile() ? file.length() : 0;
    }

    private static void deleteFile(DownloadEntity entity) {
        if (!TextUtils.isEmpty(entity.getStorePath())) {
            IoUtils.delete(new File(entity.getStorePath()));
        }
    }

    /**
     * Whether the active connection is one the download may use (DownloadManager.Request's
     * NETWORK_WIFI, NETWORK_MOBILE).
     */
    boolean isNetworkAllowed(int allowNetworkType) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return false;
        }
        int needed = info.getType() == ConnectivityManager.TYPE_WIFI
                ? DownloadManager.Request.NETWORK_WIFI : DownloadManager.Request.NETWORK_MOBILE;
        return (allowNetworkType & needed) != 0;
    }

    void dispatchStatusChange(final DownloadStatusChange change) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadServiceConnection listener : listeners) {
                    listener.onDownloadStatusChange(change);
                }
            }
        });
    }

    void dispatchCompleted(final long id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadServiceConnection listener : listeners) {
                    listener.onDownloadCompleted(id);
                }
            }
        });
    }

    void dispatchProgress(final List<DownloadProgress> progresses) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadServiceConnection listener : listeners) {
                    listener.onDownloadProgressChange(progresses);
                }
            }
        });
    }

    /**
     * Starts the progress reports when a download starts running; they stop when none runs.
     */
    void scheduleProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!progressScheduled) {
                    progressScheduled = true;
                    mainHandler.postDelayed(progressReporter, PROGRESS_INTERVAL);
                }
            }
        });
    }

    private final Runnable progressReporter = new Runnable() {
        @Override
        public void run() {
            List<DownloadProgress> progresses = new ArrayList<DownloadProgress>();
            for (ServiceTask task : tasks.values()) {
                if (task.running) {
                    progresses.add(new DownloadProgress(task.id, task.currentLength, task.contentLength));
                }
            }
            if (progresses.isEmpty()) {
                progressScheduled = false;
                return;
            }
            for (DownloadServiceConnection listener : listeners) {
                listener.onDownloadProgressChange(progresses);
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * One download: it reads the URL into the store path, appending to what the file holds.
     */
    class ServiceTask implements Runnable {
        final long id;
        final DownloadEntity entity;
        volatile boolean stopped;
        volatile boolean running;
        volatile long currentLength;
        volatile long contentLength;
        private volatile Call call;
        private volatile InputStream input;

        ServiceTask(DownloadEntity entity) {
            this.id = entity.getId();
            this.entity = entity;
            this.currentLength = entity.getDownloadedLength();
            this.contentLength = entity.getContentLength();
        }

        /**
         * Ends the transfer from another thread: the stream is closed away from the caller, so a
         * blocked read returns at once. The status is set by whoever stops the task.
         */
        void stop() {
            // Waits for a status write of the task in progress, so the stopper's status comes last.
            synchronized (this) {
                stopped = true;
            }
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            InputStream in = input;
            if (in != null) {
                actionExecutor.execute(new CloseableCloser(this, in));
            }
        }

        @Override
        public void run() {
            if (stopped) {
                return;
            }
            if (!isNetworkAllowed(entity.getAllowNetworkType())) {
                finish(DownloadEntity.STATUS_WAITING_NETWORK);
                return;
            }
            FileOutputStream output = null;
            Response response = null;
            try {
                File file = new File(entity.getStorePath());
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long start = file.isFile() ? file.length() : 0;

                Request.Builder builder = new Request.Builder().url(ApiHosts.resolve(entity.getUrl())).get();
                if (!TextUtils.isEmpty(entity.getHeaders())) {
                    List<DownloadManager.Request.Header> headers = JSON.parseObject(entity.getHeaders(),
                            new HeaderListReference(DownloadService.this));
                    if (headers != null) {
                        for (DownloadManager.Request.Header header : headers) {
                            if (header != null && header.name != null && header.value != null) {
                                builder.addHeader(header.name, header.value);
                            }
                        }
                    }
                }
                if (start > 0) {
                    builder.header("Range", "bytes=" + start + "-");
                }
                call = httpClient.newCall(builder.build());
                if (stopped) {
                    return;
                }
                response = call.execute();
                int code = response.code();
                // under the task's lock, so that the file is not opened once stop() has returned
                synchronized (this) {
                    if (stopped) {
                        return;
                    }
                    if (code == 206 && start > 0) {
                        output = new FileOutputStream(file, true);
                    } else if (code == 200) {
                        start = 0;
                        output = new FileOutputStream(file, false);
                    } else {
                        response.body().close();
                        LogUtils.d(TAG, "download " + id + ": HTTP " + code + " for " + entity.getUrl());
                        finish(DownloadEntity.STATUS_FAILED);
                        return;
                    }
                }
                long bodyLength = response.body().contentLength();
                contentLength = bodyLength >= 0 ? start + bodyLength : 0;
                currentLength = start;
                if (TextUtils.isEmpty(entity.getMimeType()) && response.header("Content-Type") != null) {
                    entity.setMimeType(response.header("Content-Type"));
                }
                if (bodyLength > 0 && dir != null && dir.getUsableSpace() < bodyLength) {
                    response.body().close();
                    finish(DownloadEntity.STATUS_INSUFFICIENT_SPACE);
                    return;
                }

                input = response.body().byteStream();
                synchronized (this) {
                    if (stopped) {
                        IoUtils.close(input);
                        return;
                    }
                    running = true;
                    setStatus(DownloadEntity.STATUS_RUNNING);
                }
                scheduleProgress();
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = input.read(buffer)) != -1) {
                    // under the task's lock, so that nothing is written once stop() has returned
                    synchronized (this) {
                        if (stopped) {
                            break;
                        }
                        output.write(buffer, 0, n);
                        currentLength += n;
                    }
                }
                IoUtils.close(input);
                output.close();
                if (stopped) {
                    return;
                }
                if (contentLength > 0 && currentLength < contentLength) {
                    finish(DownloadEntity.STATUS_FAILED);
                    return;
                }
                contentLength = currentLength;
                // the final length, which a download shorter than a progress interval never reported
                dispatchProgress(Collections.singletonList(new DownloadProgress(id, currentLength, contentLength)));
                if (finish(DownloadEntity.STATUS_SUCCESSFUL)) {
                    dispatchCompleted(id);
                }
            } catch (IOException e) {
                if (!stopped) {
                    LogUtils.d(TAG, "download " + id + " failed: " + e);
                    finish(DownloadEntity.STATUS_FAILED);
                }
            } catch (Exception e) {
                if (!stopped) {
                    LogUtils.w(TAG, "download " + id + " failed", e);
                    finish(DownloadEntity.STATUS_INTERNAL_ERROR);
                }
            } finally {
                running = false;
                IoUtils.close(output);
                if (response != null) {
                    IoUtils.close(response.body());
                }
            }
        }

        private synchronized void setStatus(int status) {
            entity.setDownloadedLength(currentLength);
            entity.setContentLength(contentLength);
            changeStatus(entity, status);
        }

        /**
         * Leaves the running set with the final status, unless the task was stopped meanwhile; an
         * ended download (any status but waiting for the network) keeps its end time.
         */
        private synchronized boolean finish(int status) {
            if (stopped) {
                return false;
            }
            running = false;
            tasks.remove(id, this);
            if (status != DownloadEntity.STATUS_WAITING_NETWORK) {
                entity.setFinishTime(System.currentTimeMillis());
            }
            setStatus(status);
            return true;
        }
    }
}
