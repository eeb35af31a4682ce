package cn.callalin.android.video.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.video.R;
import cn.callalin.android.video.VideoEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An inline video player: before playing it shows the cover image, the title and a play button; a
 * tap on play (or play()) plays the first video of the list with Android's own player, with a
 * play/pause button, seek bar, time and a full-screen toggle below. The toggle only switches the
 * view's full-screen flag and tells the OnFullScreenListener, which makes the screen fit (turns it,
 * resizes the view).
 */
public class CallalinVideoView extends FrameLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener {

    /** Told when the view enters (true) or leaves (false) full screen. */
    public interface OnFullScreenListener {
        void onFullScreenChanged(boolean fullScreen);
    }

    /** {@link OnFullScreenListener} under the name the video news screen uses. */
    public interface FullScreenListener extends OnFullScreenListener {
    }

    private static final long PROGRESS_INTERVAL = 500L;

    private final VideoView videoView;
    private final ImageView coverView;
    private final View playCover;
    private final TextView titleView;
    private final View backView;
    private final View loadingView;
    private final View controlBar;
    private final ImageView playPauseView;
    private final SeekBar seekBar;
    private final TextView timeView;
    private final ImageView fullScreenView;
    private final List<VideoEntity> videos = new ArrayList<VideoEntity>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnFullScreenListener onFullScreenListener;
    private boolean fullScreen;
    private boolean started;
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public CallalinVideoView(Context context) {
        this(context, null);
    }

    public CallalinVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.libvideo__callalin_video_view, this);
        videoView = (VideoView) findViewById(R.id.libvideo__inline_video);
        coverView = (ImageView) findViewById(R.id.libvideo__cover);
        playCover = findViewById(R.id.libvideo__cover_play);
        titleView = (TextView) findViewById(R.id.libvideo__inline_title);
        backView = findViewById(R.id.libvideo__inline_back);
        loadingView = findViewById(R.id.libvideo__inline_loading);
        controlBar = findViewById(R.id.libvideo__inline_controls);
        playPauseView = (ImageView) findViewById(R.id.libvideo__inline_play_pause);
        seekBar = (SeekBar) findViewById(R.id.libvideo__inline_seek_bar);
        timeView = (TextView) findViewById(R.id.libvideo__inline_time);
        fullScreenView = (ImageView) findViewById(R.id.libvideo__inline_full_screen);

        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        playCover.setOnClickListener(this);
        playPauseView.setOnClickListener(this);
        fullScreenView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * The videos to play (the first one plays), the cover image's address and the title. Stops what
     * was playing and shows the cover again.
     */
    public void setVideo(List<VideoEntity> videos, String imgUrl, String title) {
        this.videos.clear();
        if (videos != null) {
            this.videos.addAll(videos);
        }
        if (started) {
            videoView.stopPlayback();
            started = false;
        }
        titleView.setText(title);
        if (!TextUtils.isEmpty(imgUrl)) {
            AppUtils.getImageLoader().displayImage(imgUrl, coverView);
        }
        coverView.setVisibility(VISIBLE);
        playCover.setVisibility(VISIBLE);
        controlBar.setVisibility(GONE);
        handler.removeCallbacks(progressUpdater);
    }

    /** Plays the first video, or goes on where it was paused; nothing when there is no video. */
    public void play() {
        if (videos.isEmpty()) {
            return;
        }
        if (!started) {
            started = true;
            showLoading();
            videoView.setVideoPath(videos.get(0).url);
        }
        coverView.setVisibility(GONE);
        playCover.setVisibility(GONE);
        controlBar.setVisibility(VISIBLE);
        videoView.start();
        updatePlayPause();
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
    }

    private void pause() {
        videoView.pause();
        updatePlayPause();
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    public void setBackViewClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        this.onFullScreenListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.libvideo__cover_play) {
            play();
        } else if (id == R.id.libvideo__inline_play_pause) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        } else if (id == R.id.libvideo__inline_full_screen) {
            fullScreen = !fullScreen;
            fullScreenView.setImageResource(fullScreen ? R.drawable.libvideo__exit_full_screen : R.drawable.libvideo__full_screen);
            if (onFullScreenListener != null) {
                onFullScreenListener.onFullScreenChanged(fullScreen);
            }
        }
    }

    private void updatePlayPause() {
        playPauseView.setImageResource(videoView.isPlaying() ? R.drawable.libvideo__pause : R.drawable.libvideo__play);
    }

    private void updateProgress() {
        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        if (duration > 0) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }
        timeView.setText(formatTime(position) + "/" + formatTime(Math.max(duration, 0)));
    }

    private static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        hideLoading();
        updateProgress();
        handler.post(new Runnable() {
            @Override
            public void run() {
                updatePlayPause();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progressUpdater);
        updateProgress();
        updatePlayPause();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        hideLoading();
        started = false;
        handler.removeCallbacks(progressUpdater);
        timeView.setText("播放失败");
        coverView.setVisibility(VISIBLE);
        playCover.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressUpdater);
    }
}
