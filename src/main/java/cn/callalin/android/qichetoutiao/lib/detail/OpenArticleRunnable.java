/*
 * Runs on the UI thread to open an article from outside the target package. A supported install
 * opens the article directly. Otherwise the moon7 event is triggered if it applies, and failing
 * that the app market opens.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;

import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.event.CompareEvent;

final class OpenArticleRunnable implements Runnable {
    final Activity activity;
    final long articleId;

    OpenArticleRunnable(Activity activity, long articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    public void run() {
        // Inside the target package itself, run does nothing.
        if (!NewsNavigator.isQichetoutiaoApp(this.activity)) {
            if (NewsNavigator.isDaoliuSupported(this.activity)) {
                NewsNavigator.openArticleDetails(this.activity, this.articleId);
            } else if (NewsNavigator.isMoonTriggered(this.activity)) {
                MoonManager.getInstance().trigger(this.activity, new CompareEvent("moon7", 1, 2));
            } else {
                NewsNavigator.openMarket(this.activity);
            }
        }
    }
}
