package cn.callalin.android.saturn.api.data.message;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * A topic in the current user's favourites, with the id of the favourite entry.
 */
public class MyFavorJsonData extends TopicListJsonData {
    private long favorId;

    public long getFavorId() {
        return favorId;
    }

    public void setFavorId(long favorId) {
        this.favorId = favorId;
    }

}
