package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.JupiterEvent;

/**
 * Turns the events it is interested in into user features.
 */
public interface EventHandler<T extends JupiterEvent> {

    /**
     * Whether events of this name (path) reach handle.
     */
    boolean interested(String name);

    void handle(T event, FeatureStore features);
}
