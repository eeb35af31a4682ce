package cn.callalin.android.moon.event;

/**
 * The user tapped something (e.g. "yiche-ershou"): every strategy of that name holds.
 */
public class ClickEvent extends MoonEvent {

    public ClickEvent(String eventName) {
        super(eventName);
    }
}
