/*
 * Runs after a font size change to have the activity report its content height again, reaching the
 * activity through the selecting listener.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class FontSizeApplyRunnable implements Runnable {
    final FontSizeSelectListener listener;

    FontSizeApplyRunnable(FontSizeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.reportContentHeight();
    }
}
