package cn.callalin.android.im.manager;

/**
 * 语音播放的开始、停止和播完
 */
public interface OnPlayListener {
    void onStart();

    void onStop();

    void onFinish();
}
