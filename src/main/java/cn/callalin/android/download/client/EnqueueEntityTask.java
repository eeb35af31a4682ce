/*
 * Background step behind enqueueForEntity: turns the request into a database row, asks
 * DownloadService to start it, then hands the stored entity to the callback on the main thread.
 */
package cn.callalin.android.download.client;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.callalin.android.download.DownloadDatabase;
import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.service.DownloadService;

class EnqueueEntityTask implements Runnable {

    final DownloadManager manager;
    final DownloadManager.Request request;
    final ResultCallback<DownloadEntity> callback;

    EnqueueEntityTask(DownloadManager manager, DownloadManager.Request request, ResultCallback<DownloadEntity> callback) {
        this.manager = manager;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            final DownloadEntity entity = DownloadEntity.createFromRequest(request);
            // A request with no store path gets a free file name in the public Downloads
            // directory, derived from its URL.
            if(TextUtils.isEmpty(entity.getStorePath())) {
                entity.setStorePath(manager.resolveDownloadPath(request.url));
            }

            DownloadDatabase db = DownloadDatabase.getDatabase();
            db.insert(entity);

            Log.d(DownloadManager.class.getSimpleName(), "enqueue inserted entity " + System.currentTimeMillis());

            // The id is read only after the insert, which is the step that stores the row, and it
            // is the id the service receives.
            final long downloadId = entity.getId();

            Intent it = new Intent(manager.mContext, DownloadService.class);
            it.setAction("ACTION_ENQUEUE");
            it.putExtra("PARAM_TASK_ID", downloadId);
            manager.mContext.startService(it);

            Log.d(DownloadManager.class.getSimpleName(), "enqueue finished, returning " + System.currentTimeMillis());

            manager.dispatchResult(callback, entity);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
