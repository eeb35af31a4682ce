/*
 * Posted to the UI thread when a HideTask fires, it hides the control bar that the task refers to.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

import android.view.View;

class HideControlRunnable implements Runnable {
    final VideoPlayerControl.HideTask task;

    HideControlRunnable(VideoPlayerControl.HideTask task) {
        this.task = task;
    }

    public void run() {
        task.playerControl.setVisibility(View.GONE);
    }
}
