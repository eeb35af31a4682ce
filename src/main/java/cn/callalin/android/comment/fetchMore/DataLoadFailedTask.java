/*
 * Runnable that reports a failed load by passing its exception to the owning controller's
 * dealDataLoadFailOnUI when it runs.
 */
package cn.callalin.android.comment.fetchMore;

class DataLoadFailedTask implements Runnable {
    final RefreshTask task;
    final Exception exception;

    DataLoadFailedTask(RefreshTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        this.task.controller.dealDataLoadFailOnUI(exception);
    }
}
