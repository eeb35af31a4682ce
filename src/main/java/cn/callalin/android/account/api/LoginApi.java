/*
 * Signs in with a phone number and a password passed through SecurityUtils.encodePassword, and
 * returns the parsed UserInfoResponse.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.UserInfoResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginApi extends AccountApi {
    public UserInfoResponse login(String phoneNumber, String password, String from) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("phoneNumber", phoneNumber));
        paramList.add(new ApiParam("password", SecurityUtils.encodePassword(password)));
        // from is sent only when MiscUtils.isNotEmpty accepts it, so an empty source leaves the
        // parameter out, unlike LoginSmsApi, which always adds it.
        if (MiscUtils.isNotEmpty(from)) {
            paramList.add(new ApiParam("from", from));
        }

        ApiResponse response = httpPost("/login/submit.htm", paramList);
        return response.getData(UserInfoResponse.class);
    }
}
