/*
 * Stand-in for the Tencent cloud video player SDK (com.tencent.qcload.playersdk), which no public registry serves:
 * a plain player over Android's own VideoView (see VideoRootFrame).
 */
package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.qcload.playersdk.util.PlayerListener;
import com.tencent.qcload.playersdk.util.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The player: a VideoView with Android's MediaController for play, pause and seeking, and a title bar with
 * the menu icons, the current video's description and a full-screen toggle. play() plays a playlist in
 * order; the listener hears the STATE_ codes below. Times are in milliseconds. Full screen means the
 * screen is in landscape.
 */
public class VideoRootFrame extends FrameLayout {
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_PLAYING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_ENDED = 6;

    private final PlayerView videoView;
    private final LinearLayout titleBar;
    private final LinearLayout menuBar;
    private final TextView titleView;
    private final TextView fullScreenToggle;
    private final List<VideoInfo> playlist = new ArrayList<VideoInfo>();
    private int index;
    private boolean ended;
    private PlayerListener listener;
    private UiChangeInterface toggleFullScreenHandler;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRootFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        videoView = new PlayerView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (index + 1 < playlist.size()) {
                    playAt(index + 1);
                } else {
                    ended = true;
                    notifyState(STATE_ENDED);
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null) {
                    listener.onError(new Exception("playback error " + what + "/" + extra));
                }
                return true;
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyState(STATE_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    notifyState(videoView.isPlaying() ? STATE_PLAYING : STATE_PAUSED);
                }
                return false;
            }
        });

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0x80000000);
        int padding = dp(8);
        titleBar.setPadding(padding, padding, padding, padding);
        menuBar = new LinearLayout(context);
        menuBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.addView(menuBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setPadding(padding, 0, padding, 0);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        fullScreenToggle = new TextView(context);
        fullScreenToggle.setTextColor(Color.WHITE);
        fullScreenToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleFullScreenHandler != null) {
                    toggleFullScreenHandler.OnChange();
                }
            }
        });
        titleBar.addView(fullScreenToggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        updateFullScreenToggle();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setToggleFullScreenHandler(UiChangeInterface handler) {
        toggleFullScreenHandler = handler;
        updateFullScreenToggle();
    }

    /** This player keeps no statistics. */
    public void initStat(int appId) {
    }

    /** This player keeps no statistics. */
    public void enableStat(boolean enable) {
    }

    public void setMenu(List<TitleMenu> menus) {
        menuBar.removeAllViews();
        if (menus == null) {
            return;
        }
        for (final TitleMenu menu : menus) {
            ImageView icon = new ImageView(getContext());
            if (menu.iconId != 0) {
                icon.setImageResource(menu.iconId);
            }
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menu.action != null) {
                        menu.action.action();
                    }
                }
            });
            menuBar.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        }
    }

    /** Plays the list from its first video. */
    public void play(List<VideoInfo> videos) {
        playlist.clear();
        if (videos != null) {
            playlist.addAll(videos);
        }
        if (playlist.isEmpty()) {
            videoView.stopPlayback();
            notifyState(STATE_IDLE);
        } else {
            playAt(0);
        }
    }

    private void playAt(int position) {
        index = position;
        ended = false;
        VideoInfo info = playlist.get(position);
        titleView.setText(info.description);
        notifyState(STATE_PREPARING);
        videoView.setVideoURI(info.url == null ? null : Uri.parse(info.url));
    }

    /** Seeks the current video; a video that had ended plays again from there. */
    public void seekTo(int millis) {
        videoView.seekTo(millis);
        if (ended) {
            ended = false;
            videoView.start();
        }
    }

    public int getCurrentTime() {
        return videoView.getCurrentPosition();
    }

    public boolean isFullScreen() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void release() {
        listener = null;
        toggleFullScreenHandler = null;
        videoView.stopPlayback();
        playlist.clear();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFullScreenToggle();
    }

    private void updateFullScreenToggle() {
        fullScreenToggle.setVisibility(toggleFullScreenHandler == null ? GONE : VISIBLE);
        fullScreenToggle.setText(isFullScreen() ? "退出全屏" : "全屏");
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Reports starts and pauses, also those made from the media controller. */
    private final class PlayerView extends VideoView {
        PlayerView(Context context) {
            super(context);
        }

        @Override
        public void start() {
            super.start();
            notifyState(STATE_PLAYING);
        }

        @Override
        public void pause() {
            super.pause();
            notifyState(STATE_PAUSED);
        }
    }
}
