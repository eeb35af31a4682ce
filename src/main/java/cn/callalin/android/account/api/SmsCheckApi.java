package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates a phone number that the user types: request sends the SMS, verify exchanges the code for an
 * smsToken, and with that token a password is set for the account of that phone.
 */
public class SmsCheckApi extends AccountApi {

    public CheckSmsResponse requestSms(String phoneNumber) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));

        ApiResponse response = httpPost("/sms-check/request-sms.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public String verifySms(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/sms-check/verify-sms.htm", paramList);
        return response.getData(CommonResponse.class).getSmsToken();
    }

    /**
     * The password is encoded with SecurityUtils before sending.
     */
    public UserInfoResponse submitPassword(String password, String smsId, String smsToken)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("password", SecurityUtils.encodePassword(password)));
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsToken", smsToken));

        ApiResponse response = httpPost("/sms-check/set-password.htm", paramList);
        return response.getData(UserInfoResponse.class);
    }
}
