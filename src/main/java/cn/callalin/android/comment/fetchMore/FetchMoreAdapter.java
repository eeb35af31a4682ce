package cn.callalin.android.comment.fetchMore;

import java.util.List;

/**
 * The data side of a fetch-more list that FetchMoreController pages into.
 */
public interface FetchMoreAdapter<T> {
    int getDataSize();

    void clearData();

    /**
     * Adds a page after the rows already there and redraws.
     */
    void appendData(List<T> list);
}
