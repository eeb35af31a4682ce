/*
 * Background body of a single load. It fetches, then drops the result if the session changed, and
 * otherwise parses it and posts the outcome to the UI thread.
 */
package cn.callalin.android.comment.fetchMore;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;

class RefreshTask implements Runnable {

    final FetchMoreController controller;
    final boolean refresh;

    RefreshTask(FetchMoreController controller, boolean refresh) {
        this.controller = controller;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            // isFirstLoad is read on the worker thread; a first page sends null request params.
            ApiResponse response = controller.fetchData(controller.isFirstLoad() ? null : controller.onCreateFetchMoreRequest());
            // A changed session means increaseSession was called during the fetch, so the response
            // is not parsed and the abandon path runs instead.
            if (controller.sessionId.get() != controller.keepSessionId) {
                ActivityTracker.postOnUiThread(new AbandonTask(this, response));
                return;
            }

            final ApiListResponse listResponse = controller.handleResponse(response);
            ActivityTracker.postOnUiThread(new DataLoadedTask(this, listResponse));

        } catch (Exception e) {
            e.printStackTrace();
            // FAIL is set here, before the UI task is posted.
            controller.state = FetchMoreController.State.FAIL;
            ActivityTracker.postOnUiThread(new DataLoadFailedTask(this, e));
        } finally {
            // Runs on every path, including abandon and failure, so fetch more is always
            // re-enabled after the delay.
            controller.enableFetchMoreDelay();
        }
    }
}
