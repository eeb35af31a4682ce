/*
 * Runs the task's top step. dispatchResult sits in finally, so a result is posted even after an
 * exception, which onError records first.
 */
package cn.callalin.android.saturn.task;

class StepRunnable implements Runnable {
    //外部
    final BaseTask task;

    StepRunnable(BaseTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.step.perform();
        } catch (Exception e) {
            e.printStackTrace();
            task.onError(e);
        } finally {
            task.dispatchResult();
        }
    }
}
