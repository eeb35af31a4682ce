package cn.callalin.android.mars.student.api.po;

import java.util.List;
import java.util.ArrayList;

/**
 * 一条点评；本地保存还没发出的点评 dianpingId 为 0，entityId 是本地记录的 id
 */
public class CommentItemData {
    public long dianpingId;
    public long entityId;
    public String topic;
    public String nickname;
    public String avatar;
    public String content;
    public float avgScore;
    public long createTime;
    public int zanCount;
    public int registerPrice;
    public int extraPrice;
    public String priceTitle;
    public String priceUnit;
    public String subjectInfo;
    public List<String> images = new ArrayList<String>();
    public String reply;
    public String replyName;
    public boolean praise;
    public int sendStatus;

    public long getDianpingId() {
        return dianpingId;
    }

    public long getEntityId() {
        return entityId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getZanCount() {
        return zanCount;
    }

    public int getRegisterPrice() {
        return registerPrice;
    }

    public int getExtraPrice() {
        return extraPrice;
    }

    public String getPriceTitle() {
        return priceTitle;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getSubjectInfo() {
        return subjectInfo;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public boolean isPraise() {
        return praise;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setZanCount(int zanCount) {
        this.zanCount = zanCount;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setIsPraise(boolean praise) {
        this.praise = praise;
    }
}
