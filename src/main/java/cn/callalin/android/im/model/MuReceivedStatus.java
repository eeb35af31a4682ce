package cn.callalin.android.im.model;

/**
 * 收到的消息的状态位，第 0 位为已读
 */
public class MuReceivedStatus {
    private int flag;

    public MuReceivedStatus(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public boolean isRead() {
        return (flag & 1) != 0;
    }

    public void setRead() {
        flag |= 1;
    }
}
