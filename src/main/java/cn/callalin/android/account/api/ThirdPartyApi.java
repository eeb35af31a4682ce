package cn.callalin.android.account.api;

import cn.callalin.android.account.api.data.ThirdLoginRequest;
import cn.callalin.android.account.api.data.ThirdLoginResponse;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a third-party sign-in. The answer tells whether the third-party account is bound to a phone
 * (then it carries the signed-in user) or has still to be bound.
 */
public class ThirdPartyApi extends AccountApi {

    public ThirdLoginResponse login(ThirdLoginRequest request) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("thirdParty", request.getThirdParty()));
        paramList.add(new ApiParam("openId", request.getOpenId()));
        add(paramList, "avatar", request.getAvatar());
        add(paramList, "gender", request.getGender());
        add(paramList, "nickname", request.getNickname());
        add(paramList, "birthday", request.getBirthday());
        add(paramList, "description", request.getDescription());
        add(paramList, "homePage", request.getHomePage());
        add(paramList, "from", request.getFrom());

        ApiResponse response = httpPost("/third-party/login.htm", paramList);
        return response.getData(ThirdLoginResponse.class);
    }

    private static void add(List<ApiParam> paramList, String name, String value) {
        if (MiscUtils.isNotEmpty(value)) {
            paramList.add(new ApiParam(name, value));
        }
    }
}
