/*
 * Map of feature keys to FeatureEntry snapshots, each holding current values, the values they
 * replaced and upload flags. Writers replace entries wholesale and set a dirty flag, so persist
 * writes to FeatureStorage only after a real change. An entry goes back to unuploaded whenever its
 * values change, and markUploaded flips it later while keeping its values and pending deletes.
 * Readers get copies, or a single value parsed with a caller default.
 */
package cn.callalin.android.jupiter;

import android.text.TextUtils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureStore {

    public final String namespace;
    /**
     * Set by every effective change and by markUploaded; cleared only by persist, not by load.
     */
    private boolean dirty;
    /**
     * Replaced outright by load with the map the storage returns.
     */
    private Map<String, FeatureEntry> entries;

    public FeatureStore(String namespace) {
        this.dirty = false;
        this.namespace = namespace;
        this.entries = new ConcurrentHashMap<>();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    /**
     * Copies into a HashSet; FeatureEntry has no equals override, so entries are kept by identity
     * and iteration order is unspecified.
     */
    public Collection<FeatureEntry> getEntries() {
        return new HashSet<>(entries.values());
    }

    public Map<String, FeatureEntry> getEntryMap() {
        return new HashMap<>(entries);
    }

    /**
     * Example: values {"b","a"} under key "k" become "k": "a,b", since values are sorted before
     * joining.
     */
    public JSONObject toJson() {
        JSONObject orders = new JSONObject();

        for (Map.Entry<String, FeatureEntry> entry : entries.entrySet()) {
            ArrayList<String> values = new ArrayList<>(entry.getValue().getValues());
            Collections.sort(values);
            orders.put(entry.getKey(), TextUtils.join(",", values));
        }

        return orders;
    }

    public synchronized void putValue(String key, String value, boolean uploadable) {
        FeatureEntry old = entries.get(key);
        // Only a differing value counts as a change; setting the same value again leaves the
        // entry, its uploaded flag and dirty untouched.
        if (old == null || !value.equals(old.getSingleValue())) {
            // The replaced value becomes the sole pending delete, e.g. "a" then "b" yields values
            // {b} and pending {a}; a first write records "", which tag sync skips.
            String olds = old == null ? "" : old.getSingleValue();
            dirty = true;

            // The uploadable flag is fixed by the first write of a key; the argument is ignored on
            // later writes.
            boolean uploadDef = old == null ? uploadable : old.uploadable;
            entries.put(key, new FeatureEntry(key, value, olds, false, uploadDef));
        }
    }

    public synchronized void setProperty(String key, String value) {
        putValue(key, value, true);
    }

    public synchronized void putInt(String key, int value, boolean uploadable) {
        putValue(key, Integer.toString(value), uploadable);
    }

    public synchronized void setInt(String key, int value) {
        setProperty(key, Integer.toString(value));
    }

    public synchronized void setLong(String key, long value) {
        setProperty(key, Long.toString(value));
    }

    public synchronized void setBoolean(String key, boolean value) {
        setProperty(key, Boolean.toString(value));
    }

    public synchronized void putValues(String key, Set<String> values, boolean uploadable) {
        FeatureEntry old = entries.get(key);
        // Compares whole sets, so insertion order doesn't matter.
        if (old == null || !values.equals(old.values)) {
            // Only the immediately prior values become pending deletes; any pending deletes of the
            // old entry are dropped.
            Set<String> olds = old == null ? FeatureEntry.EMPTY_VALUES : old.getValues();
            dirty = true;

            boolean uploadDef = old == null ? uploadable : old.uploadable;
            entries.put(key, new FeatureEntry(key, values, olds, false, uploadDef));
        }
    }

    public synchronized void setValues(String key, Set<String> values) {
        putValues(key, values, true);
    }

    /**
     * A missing key is ignored; the entry is rebuilt with uploaded true, keeping values and
     * pending deletes.
     */
    public synchronized void markUploaded(String key) {
        FeatureEntry old = entries.get(key);
        if (old != null) {
            LogUtils.i("jupiter", String.format("标记（%s -> %s）为已上传", key, Arrays.toString(old.getValues().toArray())));
            dirty = true;
            entries.put(key, new FeatureEntry(key, old.getValues(), old.getPendingDeletes(), true, old.uploadable));
        }
    }

    /**
     * Replaces all entries with the storage's map without clearing dirty, so an unsaved change
     * still gets persisted later.
     */
    public synchronized void load(FeatureStorage storage) {
        entries = storage.load(namespace);
    }

    public synchronized void persist(FeatureStorage storage) {
        if (dirty) {
            storage.save(namespace, entries);
            dirty = false;
        }
    }

    /**
     * Returns the entry's single value, or the given default when the key is absent.
     */
    public String getProperty(String key, String value) {
        FeatureEntry entry = null;
        try {
            entry = entries.get(key);
        } catch (Exception e) {
        }
        if (entry != null) {
            return entry.getSingleValue();
        }
        return value;
    }

    /**
     * Stored strings are parsed on read, so a non-numeric stored value makes this throw
     * NumberFormatException.
     */
    public int getInt(String key, int value) {
        return Integer.parseInt(getProperty(key, Integer.toString(value)));
    }

    public long getLong(String key, long value) {
        return Long.parseLong(getProperty(key, Long.toString(value)));
    }

    public boolean getBoolean(String key, boolean value) {
        return Boolean.parseBoolean(getProperty(key, Boolean.toString(value)));
    }

    /**
     * Snapshot of one key: current values, values awaiting tag removal, whether the change was
     * uploaded, and whether it may be pushed or uploaded.
     */
    public static class FeatureEntry {

        public final String key;
        private final Set<String> values;
        private final Set<String> pendingDeletes;
        public final boolean uploaded;
        public final boolean uploadable;

        /**
         * Shared across entries; getters hand out copies, so callers never receive this instance.
         */
        private static final Set<String> EMPTY_VALUES = new HashSet<>();

        public FeatureEntry(String key, String s, String pendingDelete, boolean uploaded) {
            this(key, s, pendingDelete, uploaded, true);
        }

        public FeatureEntry(String key, String s, String pendingDelete, boolean uploaded, boolean uploadable) {
            this.key = key;

            // A null value throws in debug builds; otherwise it is logged and the entry gets no
            // values.
            if (s == null) {
                if (ActivityTracker.isDebug()) {
                    throw new RuntimeException("value cannot be null");
                } else {
                    LogUtils.d("jupiter", "value cannot be null");
                }
                this.values = EMPTY_VALUES;
            } else {
                this.values = new HashSet<>();
                this.values.add(s);
            }

            if (pendingDelete == null) {
                this.pendingDeletes = EMPTY_VALUES;
            } else {
                this.pendingDeletes = new HashSet<>();
                this.pendingDeletes.add(pendingDelete);
            }

            this.uploaded = uploaded;
            this.uploadable = uploadable;
        }

        public FeatureEntry(String key, Set<String> values, Set<String> values2, boolean uploaded) {
            this(key, values, values2, uploaded, true);
        }

        public FeatureEntry(String key, Set<String> values, Set<String> values2, boolean uploaded, boolean uploadable) {
            this.key = key;

            if (values == null) {
                if (ActivityTracker.isDebug()) {
                    throw new RuntimeException("values cannot be null");
                } else {
                    LogUtils.d("jupiter", "values cannot be null");
                }
                this.values = new HashSet<>(EMPTY_VALUES);
            } else {
                this.values = new HashSet<>(values);
            }
            this.pendingDeletes = new HashSet<>(values2);
            this.uploaded = uploaded;
            this.uploadable = uploadable;
        }

        /**
         * Empty values throw in debug builds and return "" otherwise; with several values the
         * HashSet's first element is returned.
         */
        public String getSingleValue() {
            if (values.isEmpty()) {
                if (ActivityTracker.isDebug()) {
                    throw new RuntimeException("value cannot be null when retrieving singleValue");
                } else {
                    LogUtils.d("jupiter", "value cannot be null when retrieving singleValue");
                }
                return "";
            }
            return values.iterator().next();
        }

        public Set<String> getValues() {
            return new HashSet<>(values);
        }

        public Set<String> getPendingDeletes() {
            return new HashSet<>(pendingDeletes);
        }
    }
}
