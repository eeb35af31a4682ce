/*
 * Plays one local audio file at a time with MediaPlayer and reports start, stop and finish to a
 * single OnPlayListener. play() first tears down any current player, then prepares the new one on
 * an ActivityTracker task and starts it once preparation completes. stop(), completion and a PAUSE
 * display event all end playback through closePlayer(), and the listener is told only when a
 * player was actually open. Each instance registers itself on EventBus when it is built.
 */
package cn.callalin.android.im.manager;

import android.media.MediaPlayer;
import android.net.Uri;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.im.event.OnDisplayEvent;
import cn.callalin.android.im.utils.EventBus;

import java.io.File;
import java.io.IOException;

public class VoicePlayHandlerImpl implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, VoicePlayHandler {
    /**
     * Uri of the requested file. It is cleared by stop() and by completion.
     */
    private Uri uri;
    MediaPlayer mediaPlayer;
    OnPlayListener listener;

    public VoicePlayHandlerImpl() {
        EventBus.register(this);
    }


    @Override
    public void setPlayListener(OnPlayListener onPlayListener) {
        this.listener = onPlayListener;
    }

    @Override
    public void play(Uri v) {
        // Stopping first means a second play() cuts off the current sound and fires onStop for it
        // before anything new begins.
        stop();

        if (v != null) {
            this.uri = v;

            final File file = new File(uri.getPath());
            // A missing file creates no player and fires no listener callback, though uri still
            // holds the request.
            if (file.exists()) {

                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                });
                // The background task captures this local rather than the field, because stop()
                // may null the field or a later play() may replace it.
                final MediaPlayer player = mediaPlayer;
                ActivityTracker.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            player.setDataSource(file.getAbsolutePath());
                            player.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            // The player was released by stop() or a newer play() before this ran.
                        }
                    }
                });

            }
        }
    }


    /**
     * Called by EventBus for display events. Only PAUSE stops playback.
     */
    public void onEvent(OnDisplayEvent event) {
        if (event.STATUS == OnDisplayEvent.Status.PAUSE) {
            stop();
        }
    }

    @Override
    public void stop() {
        uri = null;
        if (closePlayer()) {
            if (listener != null) {
                listener.onStop();
            }
        }
    }


    @Override
    public Uri getPlayUri() {
        return uri;
    }


    /**
     * Returns true only when it released a player, so stop() and onCompletion() skip their
     * callbacks when nothing was playing.
     */
    private boolean closePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
            return true;
        }
        return false;

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        uri = null;
        if (closePlayer()) {

            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mediaPlayer.reset();
        return false;
    }
}
