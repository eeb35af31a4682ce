package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registration by phone: check sends an SMS to the number, resend repeats it, submit confirms the code
 * and signs the new user in.
 */
public class RegisterApi extends AccountApi {

    public CheckSmsResponse checkRegister(String phoneNumber, CheckType checkType, String from)
            throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        if (checkType != null) {
            paramList.add(new ApiParam("checkType", checkType.name()));
        }
        if (MiscUtils.isNotEmpty(from)) {
            paramList.add(new ApiParam("from", from));
        }

        ApiResponse response = httpPost("/register/check.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public CheckSmsResponse resendSms(String smsId) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));

        ApiResponse response = httpPost("/register/resend-sms.htm", paramList);
        return response.getData(CheckSmsResponse.class);
    }

    public UserInfoResponse submitRegister(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        ApiResponse response = httpPost("/register/submit.htm", paramList);
        return response.getData(UserInfoResponse.class);
    }
}
