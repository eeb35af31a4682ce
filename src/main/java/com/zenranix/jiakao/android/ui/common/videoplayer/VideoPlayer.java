/*
 * Plays a video from a Uri on a SurfaceView, with a play button, a cover image and a
 * VideoPlayerControl bar. A MediaPlayer is prepared only once both a Uri and a live surface exist,
 * so setDataSource and surfaceCreated each try startPlayback. start runs a one-second Timer whose
 * ProgressTimerTask posts the position to the UI thread, and pause, stop and release cancel it.
 * The control bar calls back through VideoPlayerControlListener. Mute changes act on the system
 * music stream, and release puts them back to the state seen at construction.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayer extends FrameLayout implements View.OnClickListener,
        VideoPlayerControl.VideoPlayerControlListener {

    /**
     * Built by startPlayback and set back to null by release or by a failed prepare. The surface
     * and completion callbacks use it directly.
     */
    MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private ImageView playButton;
    private ImageView ivCover;
    VideoPlayerControl playerControl;
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

    /**
     * The last percent (0 to 100) passed to seekToPercent. SurfaceCallback seeks back to it when
     * the surface changes, and it stays set after the player is released.
     */
    float progress;

    private Uri uri;
    SurfaceHolder surfaceHolder;

    private Timer timer;
    private ProgressTimerTask progressTask;
    private AudioManager audioManager;
    VideoPlayerListener listener;
    /**
     * True when the music stream volume was zero at construction; restoreMute puts the stream mute
     * back to this value.
     */
    private boolean defaultMute;

    public VideoPlayer(Context context) {
        super(context);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.jiakao_video_player, this);
        surfaceView = (SurfaceView) findViewById(R.id.sv_video);
        surfaceView.getHolder().addCallback(surfaceCallback);
        playerControl = (VideoPlayerControl) findViewById(R.id.video_player_control);
        playButton = (ImageView) findViewById(R.id.iv_play);
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        defaultMute = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;

        setOnClickListener(this);
        playButton.setOnClickListener(this);
        playerControl.setDefaultMute(defaultMute);
        playerControl.setVideoPlayerControlListener(this);
    }

    /**
     * Prepares a MediaPlayer synchronously, but only when both a Uri and a surface are present, so
     * whichever of setDataSource and surfaceCreated comes second does the work. It does not begin
     * playing; start does that.
     */
    final void startPlayback() {
        if (uri != null && surfaceHolder != null) {
            // Drops any earlier player and progress timer, and restores the default mute, before
            // the new player is created.
            release();

            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDataSource(getContext(), uri);
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
                return;
            }
            // Attached only after prepare succeeds, so a failed source never reports completion.
            mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        }
    }

    public void setDataSource(Uri uri) {
        this.uri = uri;
        startPlayback();
    }

    public void setCoverResource(int resource) {
        ivCover.setImageResource(resource);
    }

    public void setVideoPlayerListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Registered on the player itself and on the large play button. The play button starts
     * playback. A click on the player area toggles the control bar, whose setVisibility override
     * arms or cancels its five-second auto-hide.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            start();
        } else if (v.getId() == R.id.iv_play_ctl) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (v.getId() != R.id.video_player_control) {
            if (playerControl.getVisibility() == View.GONE) {
                playerControl.setVisibility(View.VISIBLE);
            } else {
                playerControl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Converts a percent to milliseconds: 25 percent of a 60000 ms video seeks to 15000. The
     * percent is kept even when no player exists.
     */
    public void seekToPercent(float percent) {
        progress = percent;
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * percent / 100f));
        }
    }

    /**
     * Hides the play button and cover, replaces any running progress timer so only one ticks, and
     * has the control bar show the pause icon and re-arm its auto-hide. These UI changes happen
     * even without a player.
     */
    public void start() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        playButton.setVisibility(View.GONE);
        ivCover.setVisibility(GONE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // The task keeps the mediaPlayer reference current at this call, so a player later rebuilt
        // by startPlayback is seen only after start runs again.
        progressTask = new ProgressTimerTask(mediaPlayer, playerControl);
        timer.schedule(progressTask, 1000, 1000);

        playButton.setVisibility(View.GONE);
        playerControl.start();
        playerControl.updateVoiceIcon();
    }

    /**
     * Cancels the progress timer so no further updates are posted, and stops the control bar's
     * auto-hide so the bar stays shown.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        playerControl.pause();
    }

    /**
     * Calling prepare after stop returns the player to the prepared state, so a later start can
     * play again without rebuilding it. If prepare fails, the player is freed. The cover and play
     * button are shown again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        playButton.setVisibility(View.VISIBLE);
        ivCover.setVisibility(VISIBLE);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * Whole percents by integer division: 45000 ms of 60000 ms gives 75. Returns 0 when no player
     * exists.
     */
    public float getProgress() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
    }

    /**
     * Called before each new player is built and when the surface goes away. Every call restores
     * the default mute, even when there is nothing to free.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        restoreMute();
    }


    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    /**
     * Only swaps the zoom icon and hides the play button; it changes no layout itself.
     */
    public void setFullScreen(boolean fullScreen) {
        playerControl.setFullScreen(fullScreen);
        playButton.setVisibility(View.GONE);
    }

    /**
     * These callbacks come from VideoPlayerControl. Each forwards to the matching player method
     * or, for full screen, to the outer listener.
     */
    @Override
    public void onStart() {
        start();
    }

    @Override
    public void onPause() {
        pause();
    }

    @Override
    public void onSeek(float percent) {
        seekToPercent(percent);
    }

    @Override
    public void onEnterFullScreen() {
        if (listener != null) {
            listener.onEnterFullScreen();
        }
    }

    @Override
    public void onExitFullScreen() {
        if (listener != null) {
            listener.onExitFullScreen();
        }
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setMute(mute);
    }

    public void restoreMute() {
        setMute(defaultMute);
    }

    /**
     * Mutes or unmutes the device's whole music stream, not only this player.
     */
    public void setMute(boolean mute) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }


    public interface VideoPlayerListener {
        void onEnterFullScreen();

        void onExitFullScreen();

        void onComplete();
    }

    /**
     * Runs on the Timer's background thread. While the player is playing, it reads the position
     * there and posts a ProgressUpdateRunnable, because views may only be changed on the UI
     * thread.
     */
    static final class ProgressTimerTask extends TimerTask {
        MediaPlayer mediaPlayer;
        VideoPlayerControl playerControl;

        public ProgressTimerTask(MediaPlayer mediaPlayer, VideoPlayerControl playerControl) {
            this.mediaPlayer = mediaPlayer;
            this.playerControl = playerControl;
        }

        @Override
        public void run() {
            try {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    final int currentPosition = mediaPlayer.getCurrentPosition();
                    ActivityTracker.postOnUiThread(new ProgressUpdateRunnable(this, currentPosition));
                }
            } catch (IllegalStateException e) {
                // The player was released on the UI thread during this tick; nothing to show.
            }
        }
    }
}
