package com.zenranix.jiakao.android.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.ApproveResult;

/**
 * 承诺认证（VIP）：查询当前用户的审核结果
 */
public class PledgeApproveApi extends BaseApi {

    private static final String TAG = "PledgeApproveApi";
    private static final String APPROVE_RESULT_PATH = "/api/open/pledge/approve-result.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-pledge";
    }

    /**
     * 查询某车型、科目的审核结果；没有申请记录或请求失败时为 null
     */
    public ApproveResult queryApproveResult(String authToken, String carStyle, String kemuStyle, boolean submit) {
        String url = Uri.parse(APPROVE_RESULT_PATH).buildUpon()
                .appendQueryParameter("authToken", authToken)
                .appendQueryParameter("carStyle", carStyle)
                .appendQueryParameter("kemuStyle", kemuStyle)
                .appendQueryParameter("submit", String.valueOf(submit))
                .build().toString();
        try {
            return httpGetData(url, ApproveResult.class);
        } catch (Exception e) {
            LogUtils.w(TAG, "approve result not read: " + e.getMessage());
            return null;
        }
    }
}
