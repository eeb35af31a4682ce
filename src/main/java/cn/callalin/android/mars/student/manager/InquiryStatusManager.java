package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

import java.util.Observable;

/**
 * 当前用户询价需求的状态；状态变化时通知观察者（在主线程设置）
 */
public class InquiryStatusManager extends Observable {
    private static InquiryStatusManager instance;
    private InquiryStatus inquiryStatus = InquiryStatus.NONE;

    public static synchronized InquiryStatusManager getInstance() {
        if (instance == null) {
            instance = new InquiryStatusManager();
        }
        return instance;
    }

    public InquiryStatus getInquiryStatus() {
        return inquiryStatus;
    }

    public void setInquiryStatus(InquiryStatus status) {
        if (status != inquiryStatus) {
            inquiryStatus = status;
            setChanged();
            notifyObservers(status);
        }
    }
}
