/*
 * Checks a user's answer to a popup captcha and returns the captcha token the server issues for
 * it.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.CommonResponse;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;

import java.util.ArrayList;
import java.util.List;

public class CaptchaVerifyApi extends AccountApi {

    public String verifyCaptcha(PopupCaptchaResponse captchaResponse, String captchaCode)
            throws InternalException, ApiException, HttpException {
        // The endpoint is not fixed here but taken from the captcha response, along with its
        // captchaId.
        String url = captchaResponse.getVerifyUrl();
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("captchaId", captchaResponse.getCaptchaId()));
        paramList.add(new ApiParam("captchaCode", captchaCode));

        ApiResponse response = httpPost(url, paramList);
        // Only the captchaToken is read from the CommonResponse data; its other fields are
        // ignored.
        return response.getData(CommonResponse.class).getCaptchaToken();
    }
}
