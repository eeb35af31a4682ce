/*
 * Calls for binding a third-party account to a phone number. checkBindSms asks the server for an
 * SMS check and returns its CheckSmsResponse. submitBindSms sends an smsId with the code and
 * returns the user info.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class BindApi extends AccountApi {
    public CheckSmsResponse checkBindSms(String openId, String thirdParty, String phoneNumber, CheckType checkType)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("openId", openId));
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        paramList.add(new ApiParam("thirdParty", thirdParty));
        // checkType is optional: when it is null the parameter is left out, otherwise its enum
        // constant name, such as TRUE, is sent.
        if (checkType != null) {
            paramList.add(new ApiParam("checkType", checkType.name()));
        }
        ApiResponse response = httpPost("/bind/check.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public UserInfoResponse submitBindSms(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/bind/submit.htm", paramList);
        // The data is parsed as UserInfoResponse, the same type that LoginSmsApi and
        // ForgotPasswordApi return after their final step.
        return response.getData(UserInfoResponse.class);
    }

}
