/*
 * Lazily creates one EventBus for the user module and routes register, unregister and post through
 * it, so subscribers and posters share the same bus.
 */
package cn.callalin.android.user.event;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    private static EventBus eventBus;

    public static void register(Object subscribe) {
        initIfNeed();
        eventBus.register(subscribe);
    }

    public static void unregister(Object subscribe) {
        initIfNeed();
        eventBus.unregister(subscribe);
    }

    public static void post(Object event) {
        initIfNeed();
        eventBus.post(event);
    }

    private static void initIfNeed() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
    }
}
