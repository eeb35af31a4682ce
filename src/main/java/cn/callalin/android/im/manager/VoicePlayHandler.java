package cn.callalin.android.im.manager;

import android.net.Uri;

/**
 * 播放语音消息，同一时间只播放一条
 */
public interface VoicePlayHandler {
    void setPlayListener(OnPlayListener onPlayListener);

    void play(Uri uri);

    void stop();

    /**
     * 正在播放的语音，没有时为 null
     */
    Uri getPlayUri();
}
