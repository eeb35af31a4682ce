/*
 * Hides the owning frame's kemu view on the UI thread, where HideKemuTask posts it.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

class HideKemuRunnable implements Runnable {
    final HideKemuTask task;

    HideKemuRunnable(HideKemuTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.kemuView.setVisibility(View.GONE);
    }
}
