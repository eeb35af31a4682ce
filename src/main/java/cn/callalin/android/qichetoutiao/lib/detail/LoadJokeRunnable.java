/*
 * Background task that picks a joke article id. It then posts to the UI thread to close the
 * progress dialog and either open the article or show a failure toast.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.config.ActivityTracker;

final class LoadJokeRunnable implements Runnable {
    final Activity activity;
    final ProgressDialog dialog;

    LoadJokeRunnable(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    public void run() {
        try {
            long articleId = NewsNavigator.pollJokeArticleId(true);
            // -1 means no id was available. An exception goes to the catch below, which shows a
            // network error toast instead.
            if (articleId == -1) {
                NewsNavigator.dismissDialogOnUiThread(this.dialog);
                ActivityTracker.postOnUiThread(new ShowOpenFailedRunnable(this));
                return;
            }
            // Each path posts the dismissal first and its own follow-up second.
            NewsNavigator.dismissDialogOnUiThread(this.dialog);
            ActivityTracker.postOnUiThread(new OpenJokeRunnable(this, articleId));
        } catch (Exception e) {
            NewsNavigator.dismissDialogOnUiThread(this.dialog);
            ActivityTracker.postOnUiThread(new ShowNetworkErrorRunnable(this));
        }
    }
}
