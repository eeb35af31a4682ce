package com.zenranix.jiakao.android;

import android.content.Intent;
import android.net.Uri;

import com.zenranix.jiakao.android.ui.common.videoplayer.VideoPlayer;

import java.io.File;

/**
 * The page's inline player: full screen goes on in VideoActivity from the same position; its result
 * (request 1) comes back to MyWebView.onActivityResult.
 */
class MyWebViewPlayerListener implements VideoPlayer.VideoPlayerListener {
    final MyWebView activity;
    final String videoPath;

    MyWebViewPlayerListener(MyWebView activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onEnterFullScreen() {
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("path_uri", Uri.fromFile(new File(videoPath)).toString());
        intent.putExtra("current_progress", activity.videoPlayer.getProgress());
        activity.videoPlayer.pause();
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onExitFullScreen() {
    }

    @Override
    public void onComplete() {
    }
}
