/*
 * Retry tap handler that first removes itself from the tips view, so further taps do nothing, and
 * then reruns initFromIntent with the activity's original intent.
 */
package cn.callalin.android.saturn.topic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final LoadFailedRunnable failureTask;

    RetryClickListener(LoadFailedRunnable loadFailedRunnable) {
        failureTask = loadFailedRunnable;
    }

    @Override
    public void onClick(View view) {
        failureTask.loadTask.activity.loadingDataTipsView.setOnClickRetryListener(null);
        failureTask.loadTask.activity.initFromIntent(failureTask.loadTask.activity.getIntent());
    }
}
