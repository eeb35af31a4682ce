/*
 * Static wrapper around one lazily created EventBus, so registering, unregistering and posting all
 * go through the same bus instance.
 */
package cn.callalin.android.saturn.event;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    /**
     * Stays null until the first call to any public method, which creates it through initIfNeed.
     */
    private static EventBus eventBus;

    public static void register(Object subscriber) {
        initIfNeed();
        eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        initIfNeed();
        eventBus.unregister(subscriber);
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
