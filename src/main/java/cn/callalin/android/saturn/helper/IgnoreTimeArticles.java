/*
 * Lazily reads a list of article ids from the asset file ignoreTimeArticles.txt, one number per
 * line, and keeps it as a shared read-only list; getArticleIds triggers the load on first use.
 */
package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 不显示时间的帖子id列表
 */
public class IgnoreTimeArticles {

    private static List<Long> articleIds;

    public static void init() {
        if (articleIds == null) {
            // Wrapped read-only so callers can't alter the shared list. Once a list is stored,
            // even an empty one, init won't reload it, since it only checks for null.
            articleIds = Collections.unmodifiableList(loadArticleIds());
        }
    }

    public static List<Long> getArticleIds() {
        if (MiscUtils.isEmpty(articleIds)) {
            init();
        }
        return articleIds;
    }

    private static List<Long> loadArticleIds() {
        List<Long> list = new ArrayList<>();
        try {
            InputStream open = ActivityTracker.getContext().getAssets().open("ignoreTimeArticles.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(open));
            String line;
            // Each line must hold one number after trimming; a blank or non-numeric line throws,
            // the catch ends reading, and the ids read so far are kept.
            while ((line = reader.readLine()) != null) {
                list.add(Long.parseLong(line.trim()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
