/*
 * Turns video player events into a result for VideoActivity: leaving full screen or reaching the
 * end finishes the activity with the current progress, and completion also sets the finished flag;
 * entering full screen does nothing.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;

import com.zenranix.jiakao.android.ui.common.videoplayer.VideoPlayer;

class VideoActivityPlayerListener implements VideoPlayer.VideoPlayerListener {
    final VideoActivity activity;

    VideoActivityPlayerListener(VideoActivity videoActivity) {
        activity = videoActivity;
    }

    @Override
    public void onEnterFullScreen() {

    }

    @Override
    public void onExitFullScreen() {
        Intent intent = new Intent();
        intent.putExtra("current_progress", activity.videoPlayer.getProgress());
        activity.finishWithResult(intent);
    }

    @Override
    public void onComplete() {
        Intent intent = new Intent();
        intent.putExtra("current_progress", activity.videoPlayer.getProgress());
        intent.putExtra("finished", true);
        activity.finishWithResult(intent);
    }
}
