package cn.callalin.android.im.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.im.api.data.UserJsonData;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 即时消息的用户接口
 */
public class UserApi extends BaseApi {

    /**
     * 当前登录用户的即时消息用户(含连接用的 token)
     */
    public UserJsonData getImUserJsonData() throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/user/im-token.htm").getData(UserJsonData.class);
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, String> extraParams = new LinkedHashMap<String, String>();
        extraParams.put("authToken", user.getAuthToken());
        return extraParams;
    }

    @Override
    protected String getApiHost() {
        return "http://im.api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_IM_SIGN_KEY";
    }
}
