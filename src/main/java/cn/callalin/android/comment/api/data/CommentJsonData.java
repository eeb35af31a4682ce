package cn.callalin.android.comment.api.data;

import java.io.Serializable;

/**
 * The data of a comment list answer, read for the total number of comments beside the page.
 */
public class CommentJsonData implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
