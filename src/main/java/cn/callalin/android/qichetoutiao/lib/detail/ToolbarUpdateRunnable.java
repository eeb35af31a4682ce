package cn.callalin.android.qichetoutiao.lib.detail;

/**
 * Redraws the tool bar's heart from the collected state; with showToast the collect is also
 * counted.
 */
class ToolbarUpdateRunnable implements Runnable {
    final NewsDetailsToolBar toolBar;
    final boolean showToast;

    ToolbarUpdateRunnable(NewsDetailsToolBar toolBar, boolean showToast) {
        this.toolBar = toolBar;
        this.showToast = showToast;
    }

    @Override
    public void run() {
        toolBar.refreshLikeState(showToast);
    }
}
