/*
 * Shows or hides the activity's progress view in response to MediaPlayer buffering events. The
 * player's playing state decides whether each change applies: a buffering start shows the view
 * only while paused, and a buffering end hides it only while playing.
 */
package cn.callalin.android.video;

import android.media.MediaPlayer;
import android.view.View;

class BufferingListener implements MediaPlayer.OnInfoListener {

    final NormalVideoActivity activity;

    BufferingListener(NormalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {//开始缓冲，未在播放时显示进度条
            if (!mp.isPlaying()) {
                activity.progressView.setVisibility(View.VISIBLE);
            }
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {//缓冲结束，正在播放时隐藏进度条
            if (mp.isPlaying()) {
                activity.progressView.setVisibility(View.GONE);
            }
        }
        // Returning true tells MediaPlayer that the info event was handled.
        return true;
    }
}
