/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event;

/**
 * The ad SDK's one event bus.
 */
public class EventBusFactory {

    private static final EventBusFactory INSTANCE = new EventBusFactory();

    private final EventBus bus = new EventBus();

    public static EventBusFactory getInstance() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE.bus;
    }

    public EventBus getEventBus() {
        return bus;
    }
}
