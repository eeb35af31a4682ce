package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the signed-in account's phone: request sends an SMS to the account's own number (error 20023
 * when the account is checked already), submit confirms the code.
 */
public class CheckTypeApi extends AccountApi {

    public CheckSmsResponse requestCheckSms() throws InternalException, ApiException, HttpException {
        ApiResponse response = httpPost("/check-type/request-sms.htm", new ArrayList<ApiParam>());
        return response.getData(CheckSmsResponse.class);
    }

    public void submitCheckSms(String smsId, String smsCode) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("smsId", smsId));
        paramList.add(new ApiParam("smsCode", smsCode));

        httpPost("/check-type/submit.htm", paramList);
    }
}
