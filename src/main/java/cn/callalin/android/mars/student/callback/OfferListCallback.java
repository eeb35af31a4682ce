package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

/**
 * 报价列表和选报价的结果
 */
public interface OfferListCallback {
    /**
     * 询价状态和第一页报价
     */
    void onInquiryResult(InquiryStatus status, PageResult<PriceOffer> offers);

    void onOffersFailed();

    void onLoadMoreSuccess(PageResult<PriceOffer> offers);

    void onLoadMoreFailed();

    /**
     * 选报价报名成功
     */
    void onInquirySuccessAction();

    /**
     * 选报价报名没有成功
     */
    void onPriceLoadingFinished();
}
