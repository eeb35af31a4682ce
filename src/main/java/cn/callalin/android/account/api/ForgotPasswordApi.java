/*
 * Password reset over five calls that chain through their values. requestCaptcha fetches a
 * captcha, and checkForgotPassword sends the phone number with the captcha id and answer,
 * returning a CheckSmsResponse. resendSms repeats the SMS, and verifySmsToken trades an SMS code
 * for a token. submitNewPassword sends the new password with the smsId and that token and returns
 * the user info.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CaptchaResponse;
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

public class ForgotPasswordApi extends AccountApi {
    public CaptchaResponse requestCaptcha() throws InternalException, ApiException, HttpException {
        // This is the only GET here; every other call posts form parameters.
        ApiResponse response = httpGet("/forgot-password/request-captcha.htm");
        return response.getData(CaptchaResponse.class);
    }

    public CheckSmsResponse checkForgotPassword(String phoneNumber, String captchaId, String captchaCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        paramList.add(new ApiParam("captchaId", captchaId));
        paramList.add(new ApiParam("captchaCode", captchaCode));

        ApiResponse response = httpPost("/forgot-password/check.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public CheckSmsResponse resendSms(String smsId) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));

        ApiResponse response = httpPost("/forgot-password/resend-sms.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    /**
     * The returned token is what submitNewPassword expects as smsToken; the SMS code itself is not
     * sent again at that step.
     */
    public String verifySmsToken(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/forgot-password/verify-sms.htm", paramList);
        return response.getData(CommonResponse.class).getSmsToken();
    }

    public UserInfoResponse submitNewPassword(String password, String smsId, String smsToken) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        // Only the new password is encoded; the phone number, captcha values and SMS values are
        // sent as given.
        paramList.add(new ApiParam("password", SecurityUtils.encodePassword(password)));
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsToken", smsToken));

        ApiResponse response = httpPost("/forgot-password/submit.htm", paramList);
        // The data is parsed as UserInfoResponse, the type that LoginApi.login also returns.
        return response.getData(UserInfoResponse.class);
    }
}
