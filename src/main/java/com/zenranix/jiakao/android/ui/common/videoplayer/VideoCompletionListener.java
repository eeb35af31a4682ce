/*
 * At the end of playback, it switches the control bar's play/pause icon back to play and notifies
 * the player's outer listener when one is set.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    VideoCompletionListener(VideoPlayer player) {
        this.player = player;
    }

    public void onCompletion(MediaPlayer mp) {
        player.playerControl.resetPlayButton();
        if (player.listener != null) {
            player.listener.onComplete();
        }
    }
}
