/*
 * Shows the given error message with a network alert icon in the category screen's loading tips
 * view; it is posted to the UI thread after a failed fetch.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.saturn.R;

class ClubCategoryErrorRunnable implements Runnable {

    final ClubCategoryLoadRunnable task;
    final String message;

    ClubCategoryErrorRunnable(ClubCategoryLoadRunnable task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.clubCategoryActivity.loadingTipsView.showTips(message, R.drawable.saturn__network_alert);
    }
}
