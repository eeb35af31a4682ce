package cn.callalin.android.mars.student.callback;

import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

/**
 * 询价的各项结果。同一结果在不同页面里有不同的叫法，默认方法依次转给下一个叫法，页面实现其中一个即可
 */
public interface InquiryCallback {

    boolean isFinishing();

    // ---- 提交询价 ----

    default void onSubmitInquiry() {
        onInquirySuccess();
    }

    default void onInquirySuccess() {
    }

    default void submitInquiryFail() {
        onInquiryFail();
    }

    default void onInquiryFail() {
    }

    // ---- 询价状态 ----

    default void onInquiryLoading() {
    }

    default void onInquiryIdle() {
    }

    default void onGetInquiryStatus(InquiryStatus status) {
        onStatusChanged(status);
    }

    default void onStatusChanged(InquiryStatus status) {
    }

    default void getInquiryStatusFail() {
        showNetworkError();
    }

    default void showNetworkError() {
        onInquiryError();
    }

    default void onInquiryError() {
    }

    // ---- 取消询价 ----

    default void onCancelInquiry() {
        onPriceLoading();
    }

    default void onPriceLoading() {
    }

    default void cancelInquiryFail() {
        onPriceFail();
    }

    default void onPriceFail() {
        onPriceLoaded();
    }

    default void onPriceLoaded() {
    }

    // ---- 报名成功的详情 ----

    default void onGetInquirySuccess(InquirySuccessDetail detail) {
        onSuccessDetail(detail);
    }

    default void onSuccessDetail(InquirySuccessDetail detail) {
        onInquirySuccess(detail);
    }

    default void onInquirySuccess(InquirySuccessDetail detail) {
    }

    default void getInquirySuccessFail() {
    }

    // ---- 询价需求的详情 ----

    default void onGetInquiryDetail(InquiryDetail detail) {
        onInquiryDetail(detail);
    }

    default void onInquiryDetail(InquiryDetail detail) {
        onCityLoaded();
    }

    /**
     * 询价需求（和它的城市）已读到
     */
    default void onCityLoaded() {
    }

    default void getInquiryDetailFail() {
    }
}
