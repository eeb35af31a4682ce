/*
 * Plays the video at the "path_uri" extra in a full-screen player and keeps the playback position
 * across pause and resume. The start position comes from the "current_progress" extra. onPause
 * refreshes it while playing, and onResume applies it before starting. finishWithResult hands a
 * result intent back to the caller.
 */
package com.zenranix.jiakao.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zenranix.jiakao.android.core.BaseActivity;
import cn.callalin.android.core.config.StatNameProvider;

import com.zenranix.jiakao.android.ui.common.videoplayer.VideoPlayer;

public class VideoActivity extends BaseActivity implements StatNameProvider {
    VideoPlayer videoPlayer;
    private float currentProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, which means play from the start.
        currentProgress = getIntent().getFloatExtra("current_progress", 0.0f);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A value of zero skips the seek. A saved position is reapplied every time the activity
        // resumes.
        if (currentProgress > 0) {
            videoPlayer.seekToPercent(currentProgress);
        }
        videoPlayer.start();
    }

    @Override
    protected void onPause() {
        // The position is saved only while playing, so an already paused player keeps the last
        // saved value.
        if (videoPlayer.isPlaying()) {
            currentProgress = videoPlayer.getProgress();
            videoPlayer.pause();
        }
        super.onPause();
    }

    private void initUI() {
        String url = getIntent().getStringExtra("path_uri");
        Uri uri = Uri.parse(url);
        videoPlayer = new VideoPlayer(this);
        videoPlayer.setFullScreen(true);
        videoPlayer.setDataSource(uri);
        videoPlayer.setVideoPlayerListener(new VideoActivityPlayerListener(this));
        setContentView(videoPlayer);
    }

    @Override
    public String getStatName() {
        return "查看视频";
    }

    public void finishWithResult(Intent intent) {
        // Sets RESULT_OK with the given intent before closing, so the launching activity receives
        // that intent.
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
