/*
 * Ties the MediaPlayer to the SurfaceView's lifetime. Creation stores the holder and prepares
 * playback, a change seeks back to the saved percent and resumes, and destruction clears the
 * holder and releases the player.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final VideoPlayer player;

    SurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        player.surfaceHolder = holder;
        player.startPlayback();
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Seeks back only when a player exists and seekToPercent recorded a percent above zero.
        if (player.mediaPlayer != null && player.progress > 0) {
            player.seekToPercent(player.progress);
            player.start();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        player.surfaceHolder = null;
        player.release();
    }
}
