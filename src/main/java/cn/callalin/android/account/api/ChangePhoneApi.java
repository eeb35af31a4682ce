/*
 * Three steps of changing the account's phone number. checkPhoneChange sends the new number with
 * the encoded password and returns a CheckSmsResponse, and resendSms asks for the SMS again.
 * submitPhoneChange sends the code and returns the phone number the server reports. The last two
 * take an smsId instead of the number.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePhoneApi extends AccountApi {
    public CheckSmsResponse checkPhoneChange(String phoneNumber, String password, CheckType checkType) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        paramList.add(new ApiParam("password", SecurityUtils.encodePassword(password)));
        // checkType is omitted when null; otherwise the enum constant's name is sent.
        if (checkType != null) {
            paramList.add(new ApiParam("checkType", checkType.name()));
        }

        ApiResponse response = httpPost("/change-phone/check.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public CheckSmsResponse resendSms(String smsId) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));

        // The data is parsed as the same CheckSmsResponse type that the check step returns.
        ApiResponse response = httpPost("/change-phone/resend-sms.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public String submitPhoneChange(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/change-phone/submit.htm", paramList);
        // Only getPhoneNumber is read from the CommonResponse data, so any other returned fields
        // are dropped.
        return response.getData(CommonResponse.class).getPhoneNumber();
    }

}
