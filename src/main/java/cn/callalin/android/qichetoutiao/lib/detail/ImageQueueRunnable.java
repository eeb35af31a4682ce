/*
 * Polling step for ImageDownloadCallback: each run takes the oldest queued task, runs it and
 * reposts itself 200 ms later. An empty queue or destroyed activity clears pendingTasks, so the
 * next queued task starts a new chain.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.utils.MiscUtils;

class ImageQueueRunnable implements Runnable {
    final ImageDownloadCallback callback;

    ImageQueueRunnable(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (MiscUtils.isNotEmptyCollection(this.callback.pendingTasks) && !this.callback.activity.isDestroyed) {
            this.callback.pendingTasks.remove(0).run();
            this.callback.activity.scrollView.postDelayed(this.callback.pollRunnable, 200);
            return;
        }
        this.callback.pendingTasks = null;
    }
}
