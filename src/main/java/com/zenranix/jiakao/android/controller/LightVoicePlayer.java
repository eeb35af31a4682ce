package com.zenranix.jiakao.android.controller;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.callalin.android.core.config.ActivityTracker;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 灯光操作、语音模拟的播放器：播放本地的 mp3，播放中每隔一会儿回报进度，放完后通知页面复位。
 * 音频等资源随应用带在 assets 的 lightvoice.zip 里，第一次使用前由 prepareResources 解压到
 * 应用文件目录的 lightvoice 下（light/lightN/... 和 voice/voiceN.mp3）。
 */
public class LightVoicePlayer {

    /**
     * 页面一侧的回调。灯光页按歌词滚动（loadLyrics、stopPlayback），语音页只需复位（resetPlayState）
     */
    public interface PlayerCallback {
        void onPlayProgress(long progress);

        void acquireWakeLock();

        /**
         * 开始播放灯光音频前读入这一级的歌词时间点
         */
        default void loadLyrics() {
        }

        default void onPlayFinished() {
        }

        default void resetPlayState() {
        }

        /**
         * 播放结束后复位页面，默认与 resetPlayState 相同
         */
        default void stopPlayback() {
            resetPlayState();
        }
    }

    /**
     * 资源解压的结果，在主线程回调
     */
    public interface PlayerInitCallback {
        void onInitSuccess();

        void onInitFailed(String error);
    }

    private static final String TAG = "LightVoicePlayer";
    private static final String RESOURCE_ZIP = "lightvoice.zip";
    private static final long PROGRESS_INTERVAL = 300L;

    private final Context context;
    private final PlayerCallback callback;
    private final boolean light;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private String playingPath;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                callback.onPlayProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * @param light true 为灯光操作（播放前读歌词），false 为语音模拟
     */
    public LightVoicePlayer(Context context, PlayerCallback callback, boolean light) {
        this.context = context;
        this.callback = callback;
        this.light = light;
    }

    /**
     * 资源所在的文件夹：应用文件目录下的 lightvoice（与页面拼出的路径相同）
     */
    public static File getResourceDir(Context context) {
        return new File(StorageUtils.getCacheDirectory(context).getParent() + "/files/lightvoice");
    }

    /**
     * 资源是否已解压
     */
    public static boolean isResourceReady(Context context) {
        File dir = getResourceDir(context);
        return new File(dir, "light").isDirectory() && new File(dir, "voice").isDirectory();
    }

    /**
     * 在后台把 assets 里的资源包解压到 getResourceDir，完成后在主线程回调
     */
    public static void prepareResources(final Context context, final PlayerInitCallback initCallback) {
        final Context appContext = context.getApplicationContext();
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    unzip(appContext, getResourceDir(appContext));
                } catch (IOException e) {
                    Log.e(TAG, "unpack failed", e);
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final String result = error;
                ActivityTracker.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            initCallback.onInitSuccess();
                        } else {
                            initCallback.onInitFailed(result);
                        }
                    }
                });
            }
        });
    }

    private static void unzip(Context context, File targetDir) throws IOException {
        String root = targetDir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(context.getAssets().open(RESOURCE_ZIP));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(targetDir, entry.getName());
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(file);
                try {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * 灯光操作：读入歌词后播放
     */
    public void go(String path) {
        if (light) {
            callback.loadLyrics();
        }
        play(path);
    }

    /**
     * 语音模拟
     */
    public void playVoice(String path) {
        play(path);
    }

    private void play(String path) {
        stop();
        if (!new File(path).exists()) {
            Log.w(TAG, "audio missing: " + path);
            callback.stopPlayback();
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                release();
                callback.onPlayFinished();
                callback.stopPlayback();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            playingPath = path;
            callback.acquireWakeLock();
            handler.post(progressTask);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "play failed: " + path, e);
            release();
            callback.stopPlayback();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 正在放的文件，没在放时为 null
     */
    public String getPlayingPath() {
        return mediaPlayer != null ? playingPath : null;
    }

    public void stop() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            release();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playingPath = null;
    }

    /**
     * 页面销毁时调用，停止并释放播放器
     */
    public void destory() {
        stop();
    }
}
