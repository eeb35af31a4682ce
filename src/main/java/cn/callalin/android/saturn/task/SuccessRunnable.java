/*
 * Posted to the UI thread when no error was recorded; calls the callback's onSuccess.
 */
package cn.callalin.android.saturn.task;

class SuccessRunnable implements Runnable {
    //外部
    final BaseTask task;

    SuccessRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess();
    }
}
