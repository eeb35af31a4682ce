package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.student.api.MarsApi;
import cn.callalin.android.mars.student.api.po.InquiryDetail;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;

import java.util.List;

/**
 * 当前用户询价需求的请求
 */
class Inquiries {

    /**
     * 当前用户在这个城市（为空时不限城市）最近发布的询价需求，没有时为 null
     */
    static InquiryDetail latest(MarsApi api, String cityCode) throws InternalException, ApiException, HttpException {
        List<InquiryDetail> inquiries = api.getList(MarsApi.path("/api/open/inquiry/list.htm", "cityCode", cityCode),
                InquiryDetail.class);
        return inquiries.isEmpty() ? null : inquiries.get(inquiries.size() - 1);
    }

    static InquiryStatus statusOf(InquiryDetail inquiry) {
        return inquiry == null ? InquiryStatus.NONE : InquiryStatus.parse(inquiry.getStatus());
    }
}
