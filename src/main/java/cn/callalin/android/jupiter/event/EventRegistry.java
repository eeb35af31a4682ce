package cn.callalin.android.jupiter.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The events an instance accepts, by name, each with a description.
 */
public class EventRegistry {

    private final Map<String, String> events = new ConcurrentHashMap<>();

    public void addEvent(String name, String description) {
        events.put(name, description == null ? "" : description);
    }

    public boolean isKnownEvent(String name) {
        return name != null && events.containsKey(name);
    }
}
