/*
 * Delayed task that hides the controls view only if the activity's count still equals the value
 * captured when the task was created; otherwise it does nothing.
 */
package cn.callalin.android.video;

import android.view.View;

class HideControlsTask implements Runnable {

    final NormalVideoActivity activity;
    int savedCount;

    HideControlsTask(NormalVideoActivity activity) {
        this.activity = activity;
        savedCount = activity.count;
    }

    @Override
    public void run() {
        if (savedCount == activity.count) {
            activity.controlsView.setVisibility(View.GONE);
        }
    }
}
