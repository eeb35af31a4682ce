package com.zenranix.jiakao.android.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.UserInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 承诺认证（VIP）：校验特权码、提交认证申请
 */
public class PledgePassApi extends BaseApi {

    private static final String TAG = "PledgePassApi";
    private static final String CHECK_CODE_PATH = "/api/open/pledge/check-privilege-code.htm";
    private static final String APPLY_PATH = "/api/open/pledge/apply.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-pledge";
    }

    /**
     * 特权码有效时为 true；无效的码或请求失败时为 false
     */
    public boolean checkPrivilegeCode(String authToken, String code, String deviceId) {
        String url = Uri.parse(CHECK_CODE_PATH).buildUpon()
                .appendQueryParameter("authToken", authToken)
                .appendQueryParameter("code", code)
                .appendQueryParameter("deviceId", deviceId)
                .build().toString();
        try {
            return httpGet(url).getJsonObject().getBooleanValue("data");
        } catch (Exception e) {
            LogUtils.w(TAG, "privilege code not accepted: " + e.getMessage());
            return false;
        }
    }

    /**
     * 提交认证申请，服务器收下时为 true
     */
    public boolean applyPledgePass(UserInfo2 userInfo) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("authToken", userInfo.authToken));
        params.add(new KeyValuePair("carStyle", userInfo.carStyle));
        params.add(new KeyValuePair("kemuStyle", userInfo.kemuStyle));
        params.add(new KeyValuePair("userId", userInfo.userId));
        params.add(new KeyValuePair("cityCode", userInfo.cityCode));
        params.add(new KeyValuePair("schoolName", userInfo.schoolName));
        params.add(new KeyValuePair("avatarUrl", userInfo.avatarUrl));
        params.add(new KeyValuePair("name", userInfo.name));
        params.add(new KeyValuePair("phone", userInfo.phone));
        params.add(new KeyValuePair("birthday", userInfo.birthday));
        params.add(new KeyValuePair("licenseNo", userInfo.licenseNo));
        params.add(new KeyValuePair("licenseType", userInfo.licenseType));
        return httpPost(APPLY_PATH, params).isSuccess();
    }
}
