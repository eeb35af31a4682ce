package cn.callalin.android.message.api.data;

import com.alibaba.fastjson.JSONObject;

/**
 * 分组下的一条消息；extraData 是按 showType 解析的消息内容
 */
public class MessageItemData {
    private String itemId;
    private long postTime;
    private int showType;
    private JSONObject extraData;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }
}
