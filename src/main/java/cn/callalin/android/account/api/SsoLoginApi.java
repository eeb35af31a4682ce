package cn.callalin.android.account.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to the SSO system; the token it gives is the one that every SsoBaseApi request carries.
 */
public class SsoLoginApi extends SsoBaseApi {

    @Override
    protected String getApiHost() {
        return "https://sso.account-service.example";
    }

    /**
     * The password is encoded with SecurityUtils before sending. Returns the new ssoToken.
     */
    public String login(String username, String password) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("username", username));
        paramList.add(new ApiParam("password", SecurityUtils.encodePassword(password)));

        ApiResponse response = httpPost("/api/open/sso/login.htm", paramList);
        ssoToken = response.getData().getString("ssoToken");
        return ssoToken;
    }
}
