package cn.callalin.android.saturn.api.data.detail;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

/**
 * A topic as its detail page shows it: the list data with the full content, and whether the current
 * user can still add it to the favourites (favorable).
 */
public class TopicDetailJsonData extends TopicListJsonData {
    private String content;
    private boolean favorable = true;

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFavorable() {
        return favorable;
    }

    public void setFavorable(boolean favorable) {
        this.favorable = favorable;
    }

    /**
     * The full content; the summary when the detail has none.
     */
    @Override
    public String getContent() {
        return content == null || content.length() == 0 ? getSummary() : content;
    }
}
