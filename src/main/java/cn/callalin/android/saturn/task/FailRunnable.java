/*
 * Runs on the UI thread to pass the task's recorded error code and message to its callback.
 */
package cn.callalin.android.saturn.task;

class FailRunnable implements Runnable {
    //外部
    final BaseTask task;

    FailRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFail(task.errorCode, task.errorMessage);
    }
}
