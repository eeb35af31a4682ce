/*
 * Base for handlers that keep private feature state under their own namespace. Each handle call
 * loads that state fresh from storage, passes it with the shared features to the subclass, then
 * persists it.
 */
package cn.callalin.android.jupiter;

import cn.callalin.android.jupiter.event.JupiterEvent;

public abstract class AbstractEventHandler<T extends JupiterEvent> implements EventHandler<T> {

    private final FeatureStorage storage;
    private final String namespace;

    public AbstractEventHandler(String namespace, FeatureStorage storage) {
        this.storage = storage;
        this.namespace = namespace;
    }

    @Override
    public void handle(T event, FeatureStore features) {
        FeatureStore localFeatures = new FeatureStore(namespace);
        localFeatures.load(storage);
        handleEventWithLocalProperties(event, localFeatures, features);
        // Skipped if the subclass throws; otherwise it writes only when something changed.
        localFeatures.persist(storage);
    }

    public abstract void handleEventWithLocalProperties(
            T event, FeatureStore localFeatures, FeatureStore features);
}
