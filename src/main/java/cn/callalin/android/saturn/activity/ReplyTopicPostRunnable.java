/*
 * Deferred publish step for a reply: when it runs, it submits a PublishRunnable built from this
 * object through ActivityTracker.execute. The PublishRunnable reaches the activity and timestamp
 * through this object.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.ActivityTracker;

class ReplyTopicPostRunnable implements Runnable {

    final ReplyTopicLayoutActivity activity;
    final long timestamp;

    ReplyTopicPostRunnable(ReplyTopicLayoutActivity activity, long timestamp) {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        ActivityTracker.execute(new PublishRunnable(this));
    }
}
