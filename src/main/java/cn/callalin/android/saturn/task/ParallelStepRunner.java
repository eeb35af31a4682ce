/*
 * Runs one child step and records any exception on the shared task. It counts the latch down in
 * finally, so the waiting ParallelStep is released even when the step throws.
 */
package cn.callalin.android.saturn.task;

class ParallelStepRunner implements Runnable {
    final ParallelStep parent;
    final TaskStep     step;

    ParallelStepRunner(ParallelStep parent, TaskStep step) {
        this.parent = parent;
        this.step = step;
    }

    @Override
    public void run() {
        try {
            step.perform();
        } catch (Exception e) {
            e.printStackTrace();
            parent.task.onError(e);
        } finally {
            parent.task.latch.countDown();
        }
    }
}
