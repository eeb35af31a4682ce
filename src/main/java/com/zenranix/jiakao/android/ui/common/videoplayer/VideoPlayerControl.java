/*
 * Control bar over the video. It offers play/pause, rewind and forward buttons that step 2.5
 * percent, a mute toggle and a full-screen toggle, and draws a progress line just above its main
 * layout that the user can drag. User actions are reported through VideoPlayerControlListener, and
 * the player feeds back progress as whole percents through setProgress. Each
 * setVisibility(VISIBLE) call arms a five-second Timer whose HideTask posts a HideControlRunnable
 * to hide the bar. cancelHide clears a pending hide before another is armed. dispatchTouchEvent
 * claims a down near the line's end, and onTouchEvent then follows the drag and seeks on release.
 */
package com.zenranix.jiakao.android.ui.common.videoplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerControl extends LinearLayout implements View.OnClickListener {

    private View topBlank;
    private RelativeLayout mainLayout;
    private ImageView voiceButton;
    private ImageView playPauseButton;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView zoomButton;
    private Paint progressPaint;
    /**
     * Tracks what the play/pause icon shows. Its click, start and resetPlayButton change it.
     */
    private boolean playing;
    private boolean fullScreen;
    /**
     * Pixel x where the progress line ends. setProgress and the seek buttons derive it from a
     * percent; while dragging, it is set directly from the finger.
     */
    private float progressX;
    private float lastProgressX;
    /**
     * Computed in onDraw, so the drag hit test uses the line position from the last draw.
     */
    private float progressY;
    private float x;
    private float y;
    private VideoPlayerControlListener listener;
    /**
     * The last known percent (0 to 100), from setProgress or the seek buttons; dragging does not
     * change it.
     */
    private float progressPercent;
    private HideTask hideTask;
    /**
     * Together with hideTask, this holds the pending auto-hide; cancelHide clears both.
     */
    private Timer timer;
    private boolean defaultMute;
    /**
     * Flipped by the voice button; setDefaultMute seeds it from the stream's initial state.
     */
    private boolean currentMute = false;
    private boolean dragging;

    public VideoPlayerControl(Context context) {
        super(context);
        init();
    }

    public VideoPlayerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoPlayerControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default, and the progress line is painted there.
        setWillNotDraw(false);
        LayoutInflater.from(getContext()).inflate(R.layout.jiakao_video_player_control, this);
        progressPaint = new Paint();
        topBlank = findViewById(R.id.v_top_blank);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        voiceButton = (ImageView) findViewById(R.id.iv_voice);
        playPauseButton = (ImageView) findViewById(R.id.iv_play_ctl);
        backButton = (ImageView) findViewById(R.id.iv_play_back);
        forwardButton = (ImageView) findViewById(R.id.iv_play_forward);
        zoomButton = (ImageView) findViewById(R.id.iv_zoom);

        voiceButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The play/pause icon and the playing flag change only when a listener is set to act on
        // them.
        if (v.getId() == R.id.iv_play_ctl) {
            if (playing) {
                if (listener != null) {
                    playPauseButton.setImageResource(R.drawable.jiakao_icon_shiping_play);
                    listener.onPause();
                    playing = false;
                }
            } else {
                if (listener != null) {
                    playPauseButton.setImageResource(R.drawable.jiakao_icon_shiping_stop);
                    listener.onStart();
                    playing = true;
                }
            }
        } else if (v.getId() == R.id.iv_zoom) {
            // The click is ignored while the last known progress is below 2 percent; at 1, for
            // example, nothing happens. fullScreen is not flipped here and stays as last passed to
            // setFullScreen.
            if (progressPercent < 2) {
                return;
            }
            if (listener != null) {
                if (!fullScreen) {
                    listener.onEnterFullScreen();
                } else {
                    listener.onExitFullScreen();
                }
            }
        } else if (v.getId() == R.id.iv_voice) {
            if (listener != null) {
                // Flips currentMute, hands the new value to the listener, then shows the matching
                // icon.
                listener.onMuteChanged(currentMute = !currentMute);
                if (currentMute) {
                    voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_silence);
                } else {
                    voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_voice);
                }
            }
        } else if (v.getId() == R.id.iv_play_back) {
            if (listener != null) {
                // Steps back 2.5 percent: 10 becomes 7.5 and a seek is sent. From 1 it would reach
                // -1.5, so it is clamped to 0 and no seek is sent. Either way playback resumes,
                // and the line is redrawn; 7.5 percent on an 800 px bar ends at 60 px.
                progressPercent -= 2.5f;
                if (progressPercent >= 0) {
                    listener.onSeek(progressPercent);
                } else {
                    progressPercent = 0;
                }
                listener.onStart();
                progressX = progressPercent * getWidth() / 100;
                invalidate();
            }
        } else if (v.getId() == R.id.iv_play_forward) {
            if (listener != null) {
                // Steps forward 2.5 percent. From 99 it would reach 101.5, so it is clamped to 100
                // without a seek, and playback still resumes.
                progressPercent += 2.5f;
                if (progressPercent <= 100)
                    listener.onSeek(progressPercent);
                else {
                    progressPercent = 100;
                }
                listener.onStart();
                progressX = progressPercent * getWidth() / 100;
                invalidate();
            }
        }
    }

    /**
     * Called when playback completes; any pending auto-hide is left as it is.
     */
    public void resetPlayButton() {
        playPauseButton.setImageResource(R.drawable.jiakao_icon_shiping_play);
        playing = false;
    }

    /**
     * Restarts the five-second auto-hide from now when the bar is showing.
     */
    public void start() {
        playPauseButton.setImageResource(R.drawable.jiakao_icon_shiping_stop);
        playing = true;
        cancelHide();
        if (getVisibility() == View.VISIBLE) {
            scheduleHide();
        }
    }

    /**
     * Only cancels the auto-hide, so the bar stays up while paused.
     */
    public void pause() {
        cancelHide();
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            zoomButton.setImageResource(R.drawable.jiakao_icon_shiping_suoxiao);
        } else {
            zoomButton.setImageResource(R.drawable.jiakao_icon_shiping_fangda);
        }
    }

    /**
     * Draws the line from the left edge to progressX, 2 dp thick and 1 dp above the main layout,
     * and records that y for the drag hit test.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        progressPaint.reset();
        progressPaint.setColor(Color.parseColor("#16ABEA"));
        progressPaint.setStrokeWidth(MiscUtils.dipToPx(2));
        progressY = mainLayout.getTop() - MiscUtils.dipToPx(1);
        canvas.drawLine(0, progressY, progressX, progressY, progressPaint);
        lastProgressX = progressX;
    }

    public void setProgress(int progress) {
        this.progressPercent = progress;
        // Integer math: progress 37 on an 800 px bar ends the line at 296 px.
        progressX = getWidth() * progress / 100;
        invalidate();
    }

    /**
     * A down near the line's end starts a drag. The player is paused, the auto-hide is cancelled,
     * and the event is consumed here. Any other down falls through to the default branch. Later
     * move and up events pass through normal dispatch to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = isNearProgressHandle(x, y);
                if (dragging) {
                    if (listener != null) {
                        listener.onPause();
                    }
                    cancelHide();
                    return true;
                }
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Touches over the five buttons are never intercepted, so the buttons get their clicks;
     * elsewhere the default decision applies.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        return isTouchOnControls(x, y) ? false : super.onInterceptTouchEvent(event);
    }

    /**
     * Always returns true. While dragging, a move clamps progressX to the bar's width and redraws.
     * The up re-arms the auto-hide, seeks to the line's end unless the finger is lifted over a
     * button (200 px of 800 px is 25 percent), and resumes playback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getX();
        y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (listener != null) {
                        // The down event cancelled the auto-hide, so this arms a fresh one.
                        scheduleHide();
                        if (!isTouchOnControls(x, y)) {
                            listener.onSeek(progressX * 100 / getWidth());
                        }
                        playPauseButton.setImageResource(R.drawable.jiakao_icon_shiping_stop);
                        listener.onStart();
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    progressX = Math.max(0, Math.min(x, getWidth()));
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * True when the point lies over any of the five buttons.
     */
    private boolean isTouchOnControls(float x, float y) {
        return (isTouchOnView(x, y, voiceButton) || isTouchOnView(x, y, playPauseButton)
                || isTouchOnView(x, y, zoomButton) || isTouchOnView(x, y, backButton)
                || isTouchOnView(x, y, forwardButton));
    }

    /**
     * Converts the local point to screen coordinates by adding this bar's screen offset; a touch
     * at (50, 20) on a bar at (0, 900) becomes (50, 920). It then tests the point against the
     * view's screen rectangle, excluding the right and bottom edges.
     */
    private boolean isTouchOnView(float x, float y, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int[] myLocation = new int[2];
        getLocationOnScreen(myLocation);
        x += myLocation[0];
        y += myLocation[1];
        return x >= location[0] && x < location[0] + view.getWidth() && y >= location[1] && y < location[1] + view.getHeight();
    }

    private boolean isNearProgressHandle(float x, float y) {
        // Within 20 px horizontally and 15 px vertically of the line's end as last drawn.
        return Math.abs(x - progressX) <= 20 && Math.abs(y - progressY) <= 15;
    }

    public void setVideoPlayerControlListener(VideoPlayerControlListener l) {
        listener = l;
    }

    /**
     * Every call cancels the pending auto-hide, and showing the bar arms a new five-second one, so
     * a shown bar hides itself unless something cancels it. The hide itself comes back through
     * here with GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        cancelHide();
        if (visibility == VISIBLE) {
            timer = new Timer();
            hideTask = new HideTask(this);
            timer.schedule(hideTask, 5000);
        }
        super.setVisibility(visibility);
    }


    /**
     * Cancels the task and its Timer, which ends the Timer's background thread.
     */
    private void cancelHide() {
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Does not cancel a pending hide itself; start calls cancelHide just before it.
     */
    private void scheduleHide() {
        if (getVisibility() == View.VISIBLE) {
            timer = new Timer();
            hideTask = new HideTask(this);
            timer.schedule(hideTask, 5000);
        }
    }

    /**
     * Seeds both the default and the current mute, so the first voice click flips from the
     * stream's initial state.
     */
    public void setDefaultMute(boolean mute) {
        defaultMute = mute;
        currentMute = mute;
        if (defaultMute) {
            voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_silence);
        } else {
            voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_voice);
        }
    }

    public boolean getCurrentMute() {
        return currentMute;
    }

    /**
     * Sets the icon from defaultMute, the value given to setDefaultMute.
     */
    public void updateVoiceIcon() {
        if (defaultMute) {
            voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_silence);
        } else {
            voiceButton.setImageResource(R.drawable.jiakao_icon_shiping_voice);
        }
    }

    /**
     * Implemented by VideoPlayer, which registers itself in its init.
     */
    public interface VideoPlayerControlListener {
        void onSeek(float percent);

        void onEnterFullScreen();

        void onExitFullScreen();

        void onPause();

        void onStart();

        void onMuteChanged(boolean mute);
    }

    /**
     * Runs on the Timer thread, so it posts the hide to the UI thread, where views may be changed.
     */
    static class HideTask extends TimerTask {
        VideoPlayerControl playerControl;

        public HideTask(VideoPlayerControl playerControl) {
            this.playerControl = playerControl;
        }

        @Override
        public void run() {
            ActivityTracker.postOnUiThread(new HideControlRunnable(this));
        }
    }
}
