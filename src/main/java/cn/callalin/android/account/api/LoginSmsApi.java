/*
 * SMS login in two calls: checkLoginSms asks for a code for a phone number and returns a
 * CheckSmsResponse, then submitLoginSms sends an smsId with the code and returns the user info.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class LoginSmsApi extends AccountApi {
    public CheckSmsResponse checkLoginSms(String phoneNumber, String from) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        // This parameter is added unconditionally, even when from is null or empty; LoginApi skips
        // an empty value instead.
        paramList.add(new ApiParam("from", from));

        ApiResponse response = httpPost("/login-sms/check.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public UserInfoResponse submitLoginSms(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/login-sms/submit.htm", paramList);
        // The data is parsed as UserInfoResponse, as in password login.
        return response.getData(UserInfoResponse.class);
    }
}
