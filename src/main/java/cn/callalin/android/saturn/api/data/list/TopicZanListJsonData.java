package cn.callalin.android.saturn.api.data.list;

import cn.callalin.android.saturn.api.data.UserSimpleJsonData;

/**
 * One zan (like) of a topic: who gave it and when.
 */
public class TopicZanListJsonData extends UserSimpleJsonData {
    private long zanId;
    private long topicId;
    private long createTime;

    public long getZanId() {
        return zanId;
    }

    public void setZanId(long zanId) {
        this.zanId = zanId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
