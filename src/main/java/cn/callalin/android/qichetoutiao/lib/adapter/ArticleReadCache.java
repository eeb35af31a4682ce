/*
 * Process-wide, thread-safe map of article id to read flag, shared through static methods.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ArticleReadCache {
    private static Map<Long, Boolean> readStates = new ConcurrentHashMap<>();

    public static void setRead(long articleId, boolean read) {
        readStates.put(articleId, read);
    }

    /**
     * Returns null for an id never set, which differs from false.
     */
    public static Boolean getRead(long articleId) {
        return readStates.get(articleId);
    }

    public static void clear() {
        readStates.clear();
    }

}
