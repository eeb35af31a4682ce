package cn.callalin.android.message.api.data;

import java.util.List;

/**
 * 一次收取消息的结果：消息分组、下次收取的游标和轮询间隔(秒)
 */
public class MessageRootData {
    private List<MessageGroupData> itemList;
    private String cursor;
    private int sleepTime;

    public List<MessageGroupData> getItemList() {
        return itemList;
    }

    public void setItemList(List<MessageGroupData> itemList) {
        this.itemList = itemList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }
}
