package cn.callalin.android.mars.student.manager;

import cn.callalin.android.mars.student.api.to.InquiryPost;

/**
 * 询价需求
 */
public interface InquiryPresenter {
    void loadInquiryStatus(String cityCode);

    void submitInquiry(InquiryPost post);

    void cancelInquiry();

    void loadInquiryDetail();

    void loadInquirySuccessDetail();
}
