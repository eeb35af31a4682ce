/*
 * Retries a series change by calling submitSeriesChange with the stored id; SeriesEditHelper
 * stores it as pendingAction after a not-logged-in failure.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

class ReloadSeriesRunnable implements Runnable {
    final SeriesEditHelper owner;
    final long seriesId;

    ReloadSeriesRunnable(SeriesEditHelper owner, long seriesId) {
        this.owner = owner;
        this.seriesId = seriesId;
    }

    @Override
    public void run() {
        owner.submitSeriesChange(seriesId);
    }
}
