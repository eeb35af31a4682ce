/*
 * Runnable that reloads the inquiry success screen's data and then switches it to the content
 * view.
 */
package cn.callalin.android.mars.student.ui.activity;

class InquirySuccessRefreshRunnable implements Runnable {

    final InquirySuccessActivity activity;

    InquirySuccessRefreshRunnable(InquirySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadData();
        this.activity.showContentView();
    }
}
