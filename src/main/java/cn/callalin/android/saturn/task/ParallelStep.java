/*
 * Starts every child step as its own ActivityTracker job, then blocks the calling thread on the
 * task latch until each one has counted down.
 */
package cn.callalin.android.saturn.task;

import cn.callalin.android.core.config.ActivityTracker;

class ParallelStep implements TaskStep {
    final ParallelTask task;
    final TaskStep[]   steps;

    ParallelStep(ParallelTask task, TaskStep[] steps) {
        this.task = task;
        this.steps = steps;
    }

    @Override
    public void perform() throws Exception {
        for (TaskStep step : steps) {
            ActivityTracker.execute(new ParallelStepRunner(this, step));
        }
        task.latch.await();
    }
}
