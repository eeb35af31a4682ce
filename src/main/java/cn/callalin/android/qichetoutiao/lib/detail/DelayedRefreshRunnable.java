/*
 * Checks the article test-function flag in UserConfig and, only when it is set, posts a
 * UiRefreshRunnable to the UI thread, which shows the activity's edit button.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

class DelayedRefreshRunnable implements Runnable {
    final NewsDetailsActivity activity;

    DelayedRefreshRunnable(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (UserConfig.isArticleFunctionForTest()) {
            ActivityTracker.postOnUiThread(new UiRefreshRunnable(this));
        }
    }
}
