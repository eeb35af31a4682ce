package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.data.AreaData;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.InquirySuccessDetail;
import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.api.to.InquiryPost;
import cn.callalin.android.mars.student.callback.InquiryCallback;
import cn.callalin.android.mars.student.manager.InquiryPresenter;
import cn.callalin.android.mars.student.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import java.util.List;

/**
 * 询价需求：状态、发布、取消、详情和报名成功的详情。读到的状态同时记在 InquiryStatusManager 里。
 * 发布询价要用账号的手机号（教练通过电话报价），账号没有手机号时不发布。
 */
public class InquiryPresenterImpl implements InquiryPresenter {
    static final String NO_PHONE_MESSAGE = "请先绑定手机号，教练会通过电话联系你";

    private final InquiryCallback callback;

    public InquiryPresenterImpl(InquiryCallback callback) {
        this.callback = callback;
    }

    /**
     * 没有登录时没有询价需求
     */
    @Override
    public void loadInquiryStatus(final String cityCode) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            InquiryStatusManager.getInstance().setInquiryStatus(InquiryStatus.NONE);
            callback.onGetInquiryStatus(InquiryStatus.NONE);
            return;
        }
        callback.onInquiryLoading();
        ApiExecutor.execute(new ApiCallback<InquiryCallback, InquiryStatus>(callback) {
            @Override
            public InquiryStatus request() throws Exception {
                return Inquiries.statusOf(Inquiries.latest(new MarsApi(), cityCode));
            }

            @Override
            public void onApiSuccess(InquiryStatus status) {
                InquiryStatusManager.getInstance().setInquiryStatus(status);
                get().onGetInquiryStatus(status);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().getInquiryStatusFail();
            }

            @Override
            public void onApiFinished() {
                get().onInquiryIdle();
            }
        });
    }

    @Override
    public void submitInquiry(InquiryPost post) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null || MiscUtils.isEmpty(user.getPhoneNumber())) {
            ToastUtils.showToast(NO_PHONE_MESSAGE);
            callback.submitInquiryFail();
            return;
        }
        final List<KeyValuePair> params = post.toParams();
        params.add(new KeyValuePair("phone", user.getPhoneNumber()));
        String cityCode = null;
        for (KeyValuePair param : params) {
            if ("cityCode".equals(param.getName())) {
                cityCode = param.getValue();
            }
        }
        params.add(new KeyValuePair("cityName", AreaData.getNameByCode(cityCode)));
        ApiExecutor.execute(new ApiCallback<InquiryCallback, InquiryDetail>(callback) {
            @Override
            public InquiryDetail request() throws Exception {
                return new MarsApi().post("/api/open/inquiry/submit.htm", params).getData(InquiryDetail.class);
            }

            @Override
            public void onApiSuccess(InquiryDetail inquiry) {
                InquiryStatusManager.getInstance().setInquiryStatus(Inquiries.statusOf(inquiry));
                get().onSubmitInquiry();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                ToastUtils.showToast(ApiExecutor.getMessage(exception));
                get().submitInquiryFail();
            }
        });
    }

    @Override
    public void cancelInquiry() {
        ApiExecutor.execute(new ApiCallback<InquiryCallback, Boolean>(callback) {
            @Override
            public Boolean request() throws Exception {
                MarsApi api = new MarsApi();
                InquiryDetail inquiry = Inquiries.latest(api, null);
                if (inquiry == null) {
                    return false;
                }
                return api.post("/api/open/inquiry/cancel.htm", "id", String.valueOf(inquiry.getId())).isSuccess();
            }

            @Override
            public void onApiSuccess(Boolean cancelled) {
                if (cancelled) {
                    InquiryStatusManager.getInstance().setInquiryStatus(InquiryStatus.CANCEL);
                    get().onCancelInquiry();
                } else {
                    get().cancelInquiryFail();
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().cancelInquiryFail();
            }
        });
    }

    @Override
    public void loadInquiryDetail() {
        ApiExecutor.execute(new ApiCallback<InquiryCallback, InquiryDetail>(callback) {
            @Override
            public InquiryDetail request() throws Exception {
                return Inquiries.latest(new MarsApi(), null);
            }

            @Override
            public void onApiSuccess(InquiryDetail inquiry) {
                if (inquiry == null) {
                    get().getInquiryDetailFail();
                } else {
                    get().onGetInquiryDetail(inquiry);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().getInquiryDetailFail();
            }
        });
    }

    /**
     * 报了名的询价需求和它选中的报价
     */
    @Override
    public void loadInquirySuccessDetail() {
        ApiExecutor.execute(new ApiCallback<InquiryCallback, InquirySuccessDetail>(callback) {
            @Override
            public InquirySuccessDetail request() throws Exception {
                MarsApi api = new MarsApi();
                InquiryDetail inquiry = Inquiries.latest(api, null);
                if (inquiry == null || inquiry.getOfferId() <= 0) {
                    return null;
                }
                PriceOffer offer = api.getData(MarsApi.path("/api/open/inquiry/offer.htm",
                        "offerId", String.valueOf(inquiry.getOfferId())), PriceOffer.class);
                InquirySuccessDetail detail = new InquirySuccessDetail();
                detail.logo = offer.getLogo();
                detail.name = offer.getName();
                detail.score = offer.getScore();
                detail.phone = offer.getPhone();
                detail.offerPrice = offer.getPrice();
                detail.courseTime = offer.getCourseTime();
                detail.pickUpType = offer.getPickUpType();
                detail.note = offer.getNote();
                detail.offerTime = offer.getOfferTime();
                detail.driveLicenseType = inquiry.getDriveLicenseType();
                detail.pickUpAddress = inquiry.getPickUpAddress();
                detail.expectCourseTime = inquiry.getExpectCourseTime();
                detail.inquiryTime = inquiry.getInquiryTime();
                return detail;
            }

            @Override
            public void onApiSuccess(InquirySuccessDetail detail) {
                if (detail == null) {
                    get().getInquirySuccessFail();
                } else {
                    get().onGetInquirySuccess(detail);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().getInquirySuccessFail();
            }
        });
    }
}
