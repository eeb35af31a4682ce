/*
 * UI thread step posted by DelayedRefreshRunnable that shows the edit button on that runnable's
 * activity.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class UiRefreshRunnable implements Runnable {
    final DelayedRefreshRunnable refreshRunnable;

    UiRefreshRunnable(DelayedRefreshRunnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void run() {
        this.refreshRunnable.activity.showEditButton();
    }
}
