package cn.callalin.android.mars.student.manager.impl;

import android.content.Intent;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.callback.OfferListCallback;
import cn.callalin.android.mars.student.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.manager.PriceOfferManager;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

import com.zenranix.jiakao.android.core.data.SchoolData;

/**
 * 当前询价需求收到的报价（需求所在城市的教练、训练场报价），每页 20 条。选报价报名成功后发出
 * ACTION_PRICE_CHOOSE_SUCCESS，带上报价所属的驾校（SchoolData）。
 */
public class PriceOfferManagerImpl implements PriceOfferManager {
    public static final String ACTION_PRICE_CHOOSE_SUCCESS = "cn.callalin.android.mars.student.ACTION_PRICE_CHOOSE_SUCCESS";
    public static final String EXTRA_SCHOOL = "action_price_choose_success_extra_school";
    static final int PAGE_SIZE = 20;

    private final OfferListCallback callback;
    private InquiryDetail inquiry;

    public PriceOfferManagerImpl(OfferListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadOffers() {
        ApiExecutor.execute(new ApiCallback<OfferListCallback, PageResult<PriceOffer>>(callback) {
            private InquiryDetail latest;

            @Override
            public PageResult<PriceOffer> request() throws Exception {
                MarsApi api = new MarsApi();
                latest = Inquiries.latest(api, null);
                return latest == null ? new PageResult<PriceOffer>() : offers(api, latest, 1);
            }

            @Override
            public void onApiSuccess(PageResult<PriceOffer> offers) {
                inquiry = latest;
                InquiryStatus status = Inquiries.statusOf(latest);
                InquiryStatusManager.getInstance().setInquiryStatus(status);
                get().onInquiryResult(status, offers);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onOffersFailed();
            }
        });
    }

    @Override
    public void loadPage(final int page) {
        final InquiryDetail current = inquiry;
        ApiExecutor.execute(new ApiCallback<OfferListCallback, PageResult<PriceOffer>>(callback) {
            @Override
            public PageResult<PriceOffer> request() throws Exception {
                return current == null ? new PageResult<PriceOffer>() : offers(new MarsApi(), current, page);
            }

            @Override
            public void onApiSuccess(PageResult<PriceOffer> offers) {
                get().onLoadMoreSuccess(offers);
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onLoadMoreFailed();
            }
        });
    }

    @Override
    public void chooseOffer(final long offerId) {
        final InquiryDetail current = inquiry;
        ApiExecutor.execute(new ApiCallback<OfferListCallback, PriceOffer>(callback) {
            @Override
            public PriceOffer request() throws Exception {
                MarsApi api = new MarsApi();
                api.post("/api/open/inquiry/choose.htm", "id", String.valueOf(current.getId()),
                        "offerId", String.valueOf(offerId));
                return api.getData(MarsApi.path("/api/open/inquiry/offer.htm", "offerId", String.valueOf(offerId)),
                        PriceOffer.class);
            }

            @Override
            public void onApiSuccess(PriceOffer offer) {
                InquiryStatusManager.getInstance().setInquiryStatus(InquiryStatus.SUCCESS);
                Intent intent = new Intent(ACTION_PRICE_CHOOSE_SUCCESS);
                intent.putExtra(EXTRA_SCHOOL, new SchoolData(null, offer.getCityName(), offer.getCityCode(),
                        offer.getJiaxiaoName(), String.valueOf(offer.getJiaxiaoId()), (int) offer.getJiaxiaoId()));
                ActivityTracker.getLocalBroadcastManager().sendBroadcast(intent);
                get().onInquirySuccessAction();
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                get().onPriceLoadingFinished();
            }
        });
    }

    private static PageResult<PriceOffer> offers(MarsApi api, InquiryDetail inquiry, int page) throws Exception {
        return api.getPage(MarsApi.path("/api/open/inquiry/offer-list.htm", "cityCode", inquiry.getCityCode(),
                "page", String.valueOf(page), "limit", String.valueOf(PAGE_SIZE)), PriceOffer.class);
    }
}
