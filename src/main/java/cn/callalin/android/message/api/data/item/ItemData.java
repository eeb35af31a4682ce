package cn.callalin.android.message.api.data.item;

/**
 * 消息内容的基类：展示类型、发布时间和消息 id 取自存储的消息
 */
public abstract class ItemData {
    private int showType;
    private long postTime;
    private String itemId;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
