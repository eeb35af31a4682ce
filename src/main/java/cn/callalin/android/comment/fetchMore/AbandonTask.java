/*
 * Runs on the UI thread when RefreshTask finds that the session changed during a fetch. It hands
 * the unused response to the controller so its state and cursor can be reset.
 */
package cn.callalin.android.comment.fetchMore;

import cn.callalin.android.core.api.ApiResponse;

class AbandonTask implements Runnable {
    final RefreshTask refreshTask;
    final ApiResponse response;

    AbandonTask(RefreshTask refreshTask, ApiResponse response) {
        this.refreshTask = refreshTask;
        this.response = response;
    }

    @Override
    public void run() {
        refreshTask.controller.dealDataLoadedAbandon(response);
    }
}
