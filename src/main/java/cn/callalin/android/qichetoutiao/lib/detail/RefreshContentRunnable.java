/*
 * Runnable that calls hideJiakaoPanel(true) on the details activity it holds when run.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class RefreshContentRunnable implements Runnable {
    final NewsDetailsActivity activity;

    RefreshContentRunnable(NewsDetailsActivity newsDetailsActivity) {
        this.activity = newsDetailsActivity;
    }

    public void run() {
        this.activity.hideJiakaoPanel(true);
    }
}
