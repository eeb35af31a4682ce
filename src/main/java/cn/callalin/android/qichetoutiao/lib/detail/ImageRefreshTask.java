/*
 * Queued unit of work that asks the activity to report its content height when the polling loop
 * reaches it.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class ImageRefreshTask implements Runnable {
    final ImageDownloadCallback callback;

    ImageRefreshTask(ImageDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.reportContentHeight();
    }
}
