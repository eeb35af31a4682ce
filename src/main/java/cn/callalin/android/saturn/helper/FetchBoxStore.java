package cn.callalin.android.saturn.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Values handed to a screen in memory instead of in its intent (e.g. a list controller with views):
 * put them under a new key, pass the key, get them back there.
 */
public class FetchBoxStore {
    private static final Map<String, Object[]> boxes = new HashMap<String, Object[]>();
    private static final AtomicInteger counter = new AtomicInteger();

    private FetchBoxStore() {
    }

    /**
     * Keeps the values and returns their key.
     */
    public static synchronized String put(Object... values) {
        String key = "box-" + counter.incrementAndGet();
        boxes.put(key, values);
        return key;
    }

    /**
     * The values kept under the key; when there are none, an array holding one null.
     */
    public static synchronized Object[] get(String key) {
        Object[] values = boxes.get(key);
        return values == null ? new Object[1] : values;
    }

    /**
     * Releases the values kept under the key, once the screen that took them is finished.
     */
    public static synchronized void remove(String key) {
        boxes.remove(key);
    }
}
