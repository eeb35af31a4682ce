/*
 * Persistence contract for feature entries, loaded and saved as one map per namespace.
 */
package cn.callalin.android.jupiter;

import java.util.Map;

public interface FeatureStorage {
    Map<String, FeatureStore.FeatureEntry> load(String namespace);

    void save(String namespace, Map<String, FeatureStore.FeatureEntry> entries);
}
