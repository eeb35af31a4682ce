/*
 * Prepares loaded content in this order: it sets the page font size from user config through
 * JavaScript, reports the content height, then shows the content.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.qichetoutiao.lib.UserConfig;

class InitContentRunnable implements Runnable {
    final NewsDetailsActivity activity;

    InitContentRunnable(NewsDetailsActivity newsDetailsActivity) {
        this.activity = newsDetailsActivity;
    }

    public void run() {
        // The size is wrapped in quotes, so the script receives it as a string.
        this.activity.loadJs("setFontSize('" + UserConfig.getFontSize() + "')");
        this.activity.reportContentHeight();
        this.activity.showContent();
    }
}
