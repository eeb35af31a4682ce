package cn.callalin.android.im.event;

/**
 * 会话界面显示或离开
 */
public class OnDisplayEvent {
    public enum Status {
        RESUME,
        PAUSE
    }

    public final Status STATUS;

    public OnDisplayEvent(Status status) {
        this.STATUS = status;
    }
}
