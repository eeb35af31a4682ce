package cn.callalin.android.core.throttle;

@SuppressWarnings({"WeakerAccess", "unused"})
class LimitedTask implements Runnable {
    final Throttle.BaseLimiter limiter;
    final Runnable task;

    LimitedTask(Throttle.BaseLimiter limiter, Runnable task) {
        this.limiter = limiter;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
