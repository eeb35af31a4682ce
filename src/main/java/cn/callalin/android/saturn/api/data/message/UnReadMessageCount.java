package cn.callalin.android.saturn.api.data.message;

import java.io.Serializable;

/**
 * How many messages the current user has not read yet, by kind and in total.
 */
public class UnReadMessageCount implements Serializable {
    private int replyCount;
    private int zanCount;
    private int systemCount;
    private int totalCount;

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getZanCount() {
        return zanCount;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
