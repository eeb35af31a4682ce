/*
 * Runnable that passes a loaded response to the controller's dealDataLoadedOnUI with the task's
 * refresh flag, which is read when the runnable runs rather than when it is built.
 */
package cn.callalin.android.comment.fetchMore;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;

class DataLoadedTask implements Runnable {
    final RefreshTask task;
    final ApiListResponse response;

    DataLoadedTask(RefreshTask task, ApiListResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.controller.dealDataLoadedOnUI(response, this.task.refresh);
    }
}
