package cn.callalin.android.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays a list of videos (a local file path or an address each) with Android's own player. Extras as
 * VideoLauncher gives them: "video_info_key" (the VideoEntity list), "video_key_select_index" (the one
 * to start with) and "video_key_looping" (play the current video again when it ends; otherwise the
 * next one follows). A tap on the video shows the controls (back, title, play/pause, seek bar, time,
 * playlist), which hide again 3 s after the last tap; the playlist picks another video.
 */
public class NormalVideoActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        SeekBar.OnSeekBarChangeListener {

    private static final long HIDE_CONTROLS_DELAY = 3000L;
    private static final long PROGRESS_INTERVAL = 500L;

    View progressView;
    View playlistView;
    View controlsView;
    /** Counts the times the controls were shown; a HideControlsTask hides them only if no later show came. */
    int count;
    List<VideoEntity> videoList;

    private VideoView videoView;
    private TextView titleView;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView timeView;
    private boolean looping;
    private int currentIndex;
    private int resumePosition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoList = getIntent().getParcelableArrayListExtra("video_info_key");
        if (videoList == null || videoList.isEmpty()) {
            DialogHelper.showToastOnMainThread(getApplication(), "视频数据为空~");
            finish();
            return;
        }
        setContentView(R.layout.libvideo__activity_normal);
        looping = getIntent().getBooleanExtra("video_key_looping", false);

        videoView = (VideoView) findViewById(R.id.libvideo__video_view);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(new BufferingListener(this));
        findViewById(R.id.libvideo__touch_area).setOnClickListener(this);

        progressView = findViewById(R.id.libvideo__normal_progress);
        controlsView = findViewById(R.id.libvideo__controls);
        controlsView.setOnClickListener(new ControlsClickListener(this));
        titleView = (TextView) findViewById(R.id.libvideo__title);
        playButton = (ImageView) findViewById(R.id.libvideo__play_pause);
        playButton.setOnClickListener(this);
        seekBar = (SeekBar) findViewById(R.id.libvideo__seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        timeView = (TextView) findViewById(R.id.libvideo__time);
        findViewById(R.id.libvideo__back).setOnClickListener(this);
        findViewById(R.id.libvideo__playlist_button).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.libvideo__playlist);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < videoList.size(); i++) {
            String description = videoList.get(i).description;
            names.add(description == null || description.length() == 0 ? "视频" + (i + 1) : description);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.libvideo__playlist_item, names));
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        playlistView = listView;

        int index = getIntent().getIntExtra("video_key_select_index", 0);
        index = Math.max(0, Math.min(index, videoList.size() - 1));
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("current_index", index);
            resumePosition = savedInstanceState.getInt("current_position", 0);
        }
        currentIndex = index;
        progressView.setVisibility(View.VISIBLE);
        playVideo(videoList.get(index));
        showControls();
    }

    /** Starts the given video of the list from its beginning. */
    final void playVideo(VideoEntity entity) {
        int index = videoList.indexOf(entity);
        currentIndex = index < 0 ? 0 : index;
        titleView.setText(entity.description);
        videoView.setVideoPath(entity.url);
        videoView.start();
        updatePlayButton();
    }

    /** Shows the controls; they hide again after 3 s unless shown again before. */
    final void showControls() {
        count++;
        controlsView.setVisibility(View.VISIBLE);
        handler.postDelayed(new HideControlsTask(this), HIDE_CONTROLS_DELAY);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.libvideo__touch_area) {
            if (controlsView.getVisibility() == View.VISIBLE) {
                controlsView.setVisibility(View.GONE);
                playlistView.setVisibility(View.GONE);
            } else {
                showControls();
            }
        } else if (id == R.id.libvideo__play_pause) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            updatePlayButton();
            showControls();
        } else if (id == R.id.libvideo__playlist_button) {
            playlistView.setVisibility(playlistView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            showControls();
        } else if (id == R.id.libvideo__back) {
            finish();
        }
    }

    private void updatePlayButton() {
        playButton.setImageResource(videoView.isPlaying() ? R.drawable.libvideo__pause : R.drawable.libvideo__play);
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

    /** Minutes and seconds, e.g. 75000 ms gives "01:15". */
    static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressView.setVisibility(View.GONE);
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
            resumePosition = 0;
        }
        updateProgress();
        handler.post(new Runnable() {
            @Override
            public void run() {
                updatePlayButton();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (looping) {
            videoView.seekTo(0);
            videoView.start();
        } else if (currentIndex + 1 < videoList.size()) {
            playVideo(videoList.get(currentIndex + 1));
        } else {
            updatePlayButton();
            showControls();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Any playback error closes the page after the toast.
        DialogHelper.showToastOnMainThread(getApplication(), "播放失败，请重试~");
        finish();
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            videoView.seekTo(progress);
            timeView.setText(formatTime(progress) + "/" + formatTime(Math.max(videoView.getDuration(), 0)));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showControls();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        showControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            if (resumePosition > 0) {
                videoView.seekTo(resumePosition);
                resumePosition = 0;
            }
            videoView.start();
            updatePlayButton();
            handler.post(progressUpdater);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoView != null) {
            outState.putInt("current_index", currentIndex);
            outState.putInt("current_position", videoView.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public String getStatName() {
        return "视频播放页面";
    }
}
