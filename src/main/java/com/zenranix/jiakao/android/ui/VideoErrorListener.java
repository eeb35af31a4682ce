/*
 * Reports video playback errors through MiscUtils.logMessage.
 */
package com.zenranix.jiakao.android.ui;

import android.media.MediaPlayer;

import cn.callalin.android.core.utils.MiscUtils;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final PracticeHeader mediaView;

    VideoErrorListener(PracticeHeader mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        MiscUtils.logMessage("加载视频失败！");
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener.
        return false;
    }
}
