package cn.callalin.android.moon.event;

import cn.callalin.android.moon.entity.AppStrategy;

/**
 * Something in the app that may show a recommendation: the strategies with the same event name
 * decide, each by the event's own rule.
 */
public abstract class MoonEvent {

    private final String eventName;

    protected MoonEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Whether the strategy is for this event and its condition holds.
     */
    public boolean matches(AppStrategy strategy) {
        return strategy != null && eventName != null && eventName.equals(strategy.getEventName());
    }
}
