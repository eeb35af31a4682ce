/*
 * Runs one load-more request. It posts the footer loading indicator to the UI thread, then fetches
 * the page after the controller's current cursor. It hands the result to FetchMoreResultTask,
 * which applies it on the UI thread.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.config.ActivityTracker;

import java.util.List;

class FetchMoreTask implements Runnable {
    final FetchMoreListController controller;

    FetchMoreTask(FetchMoreListController controller) {
        this.controller = controller;
    }

    public void run() {
        try {
            ActivityTracker.postOnUiThread(new ShowLoadingTask(this));
            final ListRequestParams params = new ListRequestParams();
            // The cursor is read here, before the request; it changes only when
            // FetchMoreResultTask runs on the UI thread.
            params.setCursor(controller.cursor);
            final ApiListResponse<? extends Object> response =
                    controller.fetchData(params);
            final List<? extends Object> list = response.getList();
            ActivityTracker.postOnUiThread(new FetchMoreResultTask(this, list, response));
        } catch (Exception e) {
            e.printStackTrace();
            controller.showErrorMessage(e);
        } finally {
            // Cleared on success and failure alike so another fetch can start; this can happen
            // before the posted result task has updated the cursor.
            controller.loading = false;
        }
    }
}
