/*
 * Runs on the UI thread with a position sampled by ProgressTimerTask and pushes it to the control
 * bar as a whole percent.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

class ProgressUpdateRunnable implements Runnable {
    final VideoPlayer.ProgressTimerTask task;
    final int position;

    ProgressUpdateRunnable(VideoPlayer.ProgressTimerTask task, int position) {
        this.task = task;
        this.position = position;
    }

    public void run() {
        try {
            // Integer percent: 30000 ms of a 120000 ms video gives 25.
            task.playerControl.setProgress(position * 100 / task.mediaPlayer.getDuration());
        } catch (IllegalStateException e) {
            // Player was released before this update ran; nothing to show.
        }
    }
}
