/*
 * Runs a batch's loadAll on whatever thread executes it, then posts the outcome to the UI thread
 * through one of four notifier runnables. Its branching matches ApiRequestBatch.load: one response
 * goes to SingleSuccessNotifier and any other count to ListSuccessNotifier. Server failures go to
 * DataFailNotifier and other errors to NetErrorNotifier.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.wuhan.api.exception.ApiDataFailException;
import cn.callalin.android.wuhan.api.exception.ApiException;

import java.util.List;

class LoadTask implements Runnable {
    final ApiRequestBatch batch; final ApiRequestBatch.Callback callback;

    LoadTask(ApiRequestBatch batch, ApiRequestBatch.Callback callback) {
        this.batch = batch;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<ApiResponse> responseList = batch.loadAll();
            if (responseList.size() == 1) {
                ApiResponse response = responseList.get(0);
                // A single null response posts nothing, so the callback is not called.
                if (response != null) {
                    ActivityTracker.postOnUiThread(new SingleSuccessNotifier(this, response)); // in UI thread
                }
            } else {
                ActivityTracker.postOnUiThread(new ListSuccessNotifier(this, responseList)); // in UI thread
            }
        } catch (ApiException e) {
            if (e instanceof ApiDataFailException) {
                ActivityTracker.postOnUiThread(new DataFailNotifier(this, e)); // in UI thread
            } else {
                ActivityTracker.postOnUiThread(new NetErrorNotifier(this, e)); // in UI thread
            }
        }
    }
}
