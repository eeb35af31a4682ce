/*
 * Background step behind enqueueForId: persists the request as a download row, starts
 * DownloadService with the row's id, then passes that id to the callback on the main thread.
 */
package cn.callalin.android.download.client;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.service.DownloadService;

class EnqueueIdTask implements Runnable {

    final DownloadManager manager;
    final DownloadManager.Request request;
    final ResultCallback<Long> callback;

    EnqueueIdTask(DownloadManager manager, DownloadManager.Request request, ResultCallback<Long> callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final DownloadEntity entity = DownloadEntity.createFromRequest(request);
            // A null or empty store path is replaced by an unused name built from the URL.
            if(TextUtils.isEmpty(entity.getStorePath())) {
                entity.setStorePath(manager.resolveDownloadPath(request.url));
            }

            DownloadDatabase db = DownloadDatabase.getDatabase();
            db.insert(entity);

            Log.d(DownloadManager.class.getSimpleName(), "enqueue inserted entity " + System.currentTimeMillis());

            final long downloadId = entity.getId();

            // The service is started only after the insert, so it is given the id of a row that
            // has already been stored.
            Intent it = new Intent(manager.mContext, DownloadService.class);
            it.setAction("ACTION_ENQUEUE");
            it.putExtra("PARAM_TASK_ID", downloadId);
            manager.mContext.startService(it);

            Log.d(DownloadManager.class.getSimpleName(), "enqueue finished, returning " + System.currentTimeMillis());

            manager.dispatchResult(callback, downloadId);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
