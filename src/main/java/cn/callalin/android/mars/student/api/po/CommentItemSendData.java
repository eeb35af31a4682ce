package cn.callalin.android.mars.student.api.po;

/**
 * 发出点评后接口返回的点评
 */
public class CommentItemSendData {
    public long dianpingId;
    public String topic;

    public String getTopic() {
        return topic;
    }
}
