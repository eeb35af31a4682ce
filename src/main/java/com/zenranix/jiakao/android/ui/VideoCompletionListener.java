/*
 * When the header's video finishes, waits 1.5 seconds through ActivityTracker and then calls
 * playVideo again via VideoCompletionTask.
 */
package com.zenranix.jiakao.android.ui;

import android.media.MediaPlayer;

import cn.callalin.android.core.config.ActivityTracker;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    final PracticeHeader mediaView;

    VideoCompletionListener(PracticeHeader mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        ActivityTracker.postDelayed(new VideoCompletionTask(this), 1500L);
    }
}
