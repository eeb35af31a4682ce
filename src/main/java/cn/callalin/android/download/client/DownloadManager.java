/*
 * Client-side entry point for downloads: it stores requests in the download database, sends work
 * to DownloadService by intents, and reads rows back with background tasks. Enqueue and query
 * calls wrap their work in Runnable tasks that run through ActivityTracker.execute. Each task
 * reports back through dispatchResult, which delivers the value on the main thread. The
 * constructor is private, so getInstance is the only way in, and it initialises the database
 * before any task can use it.
 */
package cn.callalin.android.download.client;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.DownloadUtils;
import cn.callalin.android.download.service.DownloadService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {

    /**
     * Single-bit status values, 1 << 0 through 1 << 9. QueryTask tests a filter's statusMask
     * against each entry, so only these ten bits of a mask have any effect.
     */
    static final int[] STATUS_FLAGS = {1, 2, 4, 8, 16, 32, 64, 128, 256, 512};

    private static boolean initialized = false;

    public static void init(Context context) {
        DownloadDatabase.init(context);
    }

    /**
     * Returns a new manager on every call. Only the first call initialises the database, and it
     * passes the application context rather than the caller's.
     */
    public static DownloadManager getInstance(Context context) {
        if(!initialized) {
            init(context.getApplicationContext());
            initialized = true;
        }
        return new DownloadManager(context);
    }

    Context mContext;

    private DownloadManager(Context context) {
        this.mContext = context;
    }

    /**
     * With BIND_AUTO_CREATE, Android creates the service if it is not already running while the
     * binding exists.
     */
    public void bind(DownloadServiceConnection downloadConn) {
        Intent intent = new Intent(mContext, DownloadService.class);
        mContext.bindService(intent, downloadConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * A null connection is ignored. Otherwise prepareDisconnect is called on the connection before
     * unbindService.
     */
    public void unbind(DownloadServiceConnection downloadConn) {
        if(downloadConn != null) {
            downloadConn.prepareDisconnect();
            mContext.unbindService(downloadConn);
        }
    }

    /**
     * A field left unset adds no condition in QueryTask: null or empty ids, a zero statusMask, or
     * an empty group. Fields that are set are combined with AND.
     */
    public static class QueryFilter {
        long[] ids;
        int statusMask;
        String group;

        public QueryFilter withIds(long... ids) {
            this.ids = ids;
            return this;
        }

        public QueryFilter withStatusMask(int statusFlags) {
            this.statusMask = statusFlags;
            return this;
        }

        public QueryFilter withGroup(String group) {
            this.group = group;
            return this;
        }
    }

    /**
     * Setters return this for chaining. allowNetworkType defaults to NETWORK_WIFI |
     * NETWORK_MOBILE, which is 0x3.
     */
    public static class Request implements Parcelable {
        public static final int NETWORK_WIFI = 0x1;
        public static final int NETWORK_MOBILE = 0x2;
        public String url;
        public String title;
        public List<Header> headers;
        public int allowNetworkType = NETWORK_WIFI | NETWORK_MOBILE;
        public String group;
        public String mimeType;
        public String storePath;

        public Request(String url) {
            this.url = url;
            this.headers = new ArrayList<Header>();
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
         * field on one side only shifts every later field.
         */
        private Request(Parcel in) {
            this.url = in.readString();
            this.title = in.readString();
            in.readTypedList(this.headers = new ArrayList<Header>(), Header.CREATOR);
            this.allowNetworkType = in.readInt();
            this.group = in.readString();
            this.mimeType = in.readString();
            this.storePath = in.readString();
        }

        public Request setTitle(String title) {
            this.title = title;
            return this;
        }

        public Request addRequestHeader(String key, String value) {
            this.headers.add(new Header(key, value));
            return this;
        }

        public Request setAllowNetworkType(int flags) {
            this.allowNetworkType = flags;
            return this;
        }

        public Request setGroup(String group) {
            this.group = group;
            return this;
        }

        public Request setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Request setStorePath(File storeFile) {
            this.storePath = storeFile.getAbsolutePath();
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeTypedList(this.headers);
            dest.writeInt(this.allowNetworkType);
            dest.writeString(this.group);
            dest.writeString(this.mimeType);
            dest.writeString(this.storePath);
        }

        public static final Parcelable.Creator<Request> CREATOR = new Creator();
        private static final class Creator implements Parcelable.Creator<Request> {

            @Override
            public Request createFromParcel(Parcel parcel) {
                return new Request(parcel);
            }

            @Override
            public Request[] newArray(int i) {
                return new Request[i];
            }
        }

        public static class Header implements Parcelable {
            public String name;
            public String value;

            public Header(String name, String value) {
                this.name = name;
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.value);
            }

            public static final Parcelable.Creator<Header> CREATOR = new HeaderCreator();

            Header(Parcel parcel) {
                this.name = parcel.readString();
                this.value = parcel.readString();
            }
        }
    }

    /**
     * Picks the first unused file name in the public Downloads directory. The base name and
     * extension come from the URL, and an extension that DownloadUtils rejects is dropped. For
     * example, if title+extension and title(1)+extension both exist, the path for
     * title(2)+extension is returned.
     */
    String resolveDownloadPath(String url) {
        File downloadDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        String title = DownloadUtils.getBaseName(url);
        String extension = DownloadUtils.getExtension(url);
        if(!DownloadUtils.isValidExtension(extension)) {
            extension = "";
        }

        int cnt = 0;
        while(true) {
            String name = cnt == 0 ? title + extension : title + "(" + cnt + ")" + extension;
            cnt++;

            File downloadFile = new File(downloadDir, name);
            if(!downloadFile.exists()) {
                return downloadFile.getAbsolutePath();
            }
        }
    }

    /**
     * Returns at once. The background task stores the request, and the new row id reaches callback
     * on the main thread; if the task throws, callback is never called.
     */
    public void enqueueForId(Request request, ResultCallback<Long> callback) {
        Log.d(DownloadManager.class.getSimpleName(), "enqueue entered " + System.currentTimeMillis());
        EnqueueIdTask task = new EnqueueIdTask(this, request, callback);
        execute(task);
    }

    /**
     * Same flow as enqueueForId, except that the callback receives the stored entity instead of
     * its id.
     */
    public void enqueueForEntity(Request request, ResultCallback<DownloadEntity> callback) {
        Log.d(DownloadManager.class.getSimpleName(), "enqueue entered " + System.currentTimeMillis());
        EnqueueEntityTask task = new EnqueueEntityTask(this, request, callback);
        execute(task);
    }

    /**
     * pause, resume, remove and restart each send DownloadService an intent whose action names the
     * operation and whose PARAM_TASK_ID extra carries the id. Nothing is reported back to the
     * caller.
     */
    public void pause(long id) {
        Intent it = new Intent(mContext, DownloadService.class);
        it.setAction("ACTION_PAUSE");
        it.putExtra("PARAM_TASK_ID", id);
        mContext.startService(it);
    }

    public void resume(long id) {
        Intent it = new Intent(mContext, DownloadService.class);
        it.setAction("ACTION_RESUME");
        it.putExtra("PARAM_TASK_ID", id);
        mContext.startService(it);
    }

    public void remove(long id) {
        Intent it = new Intent(mContext, DownloadService.class);
        it.setAction("ACTION_REMOVE");
        it.putExtra("PARAM_TASK_ID", id);
        mContext.startService(it);
    }

    public void restart(long id) {
        Intent it = new Intent(mContext, DownloadService.class);
        it.setAction("ACTION_RESTART");
        it.putExtra("PARAM_TASK_ID", id);
        mContext.startService(it);
    }

    public void startDownloadService() {
        Intent it = new Intent(mContext, DownloadService.class);
        mContext.startService(it);
    }

    public void query(QueryFilter filter, ResultCallback<List<DownloadEntity>> callback) {
        QueryTask task = new QueryTask(this, filter, callback);
        execute(task);
    }

    /**
     * Queries with a single-id filter and lets FirstEntityCallback reduce the list to its first
     * entity, or null when no row matches.
     */
    public void queryById(long id, ResultCallback<DownloadEntity> callback) {
        QueryFilter filter = new QueryFilter().withIds(id);
        FirstEntityCallback inCallback = new FirstEntityCallback(this, callback);
        query(filter, inCallback);
    }

    /**
     * On the main thread the task runs inline and finishes before this returns. On any other
     * thread it is posted to the main looper.
     */
    void runOnUiThread(Runnable task) {
        if(Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    void execute(final Runnable task) {
        ActivityTracker.execute(task);
    }

    <T> void dispatchResult(ResultCallback<T> callback, T result) {
        // A null callback discards the result. Otherwise the value is wrapped in a
        // ResultDispatchTask, so every callback runs on the main thread.
        if(callback != null) {
            ResultDispatchTask<T> task = new ResultDispatchTask<T>(this, callback, result);
            runOnUiThread(task);
        }
    }
}
