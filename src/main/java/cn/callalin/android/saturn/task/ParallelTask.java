/*
 * createParallelStep sizes the latch to the step count, so with two steps await returns only after
 * both runners count down.
 */
package cn.callalin.android.saturn.task;

import java.util.concurrent.CountDownLatch;

public class ParallelTask extends BaseTask {
    CountDownLatch latch;

    protected ParallelTask() {

    }

    protected TaskStep createParallelStep(TaskStep... steps) {
        this.latch = new CountDownLatch(steps.length);
        return new ParallelStep(this, steps);
    }
}
