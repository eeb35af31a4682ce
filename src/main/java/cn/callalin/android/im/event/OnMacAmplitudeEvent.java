package cn.callalin.android.im.event;

/**
 * 录音时麦克风的音量峰值
 */
public class OnMacAmplitudeEvent {
    public final int AMPLITUDE;

    public OnMacAmplitudeEvent(int amplitude) {
        this.AMPLITUDE = amplitude;
    }
}
