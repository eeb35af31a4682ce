/*
 * Runnable that reloads the inquiry view screen's data, then shows its content view.
 */
package cn.callalin.android.mars.student.ui.activity;

class InquiryViewRefreshRunnable implements Runnable {

    final InquiryViewActivity activity;

    InquiryViewRefreshRunnable(InquiryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadData();
        this.activity.showContentView();
    }
}
