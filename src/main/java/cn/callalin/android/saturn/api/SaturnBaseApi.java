package cn.callalin.android.saturn.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.SaturnContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the community's API clients: the host from SaturnContext, the auth token of the
 * signed-in user (or ApiConfig.AUTH_TOKEN when set) with every call, and the cursor lists.
 */
abstract class SaturnBaseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return SaturnContext.getApiHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        String authToken = ApiConfig.AUTH_TOKEN;
        if (MiscUtils.isEmpty(authToken)) {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            authToken = authUser == null ? null : authUser.getAuthToken();
        }
        if (MiscUtils.isEmpty(authToken)) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("authToken", authToken);
        return params;
    }

    /**
     * A page of a cursor list; null params ask for the first page.
     */
    protected <T> ApiListResponse<T> httpGetList(String path, ListRequestParams params, Class<T> clazz)
            throws InternalException, ApiException, HttpException {
        return httpGetResponse(path, params).parseFetchMoreResponse(clazz);
    }

    protected ApiResponse httpGetResponse(String path, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGet(params == null ? path : params.appendTo(path));
    }

    /**
     * The signed-in user's id, "" when nobody is signed in.
     */
    static String currentUserId() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null || authUser.getCallalinId() == null ? "" : authUser.getCallalinId();
    }

    static String encode(String value) {
        return MiscUtils.urlEncode(value == null ? "" : value, "UTF-8");
    }
}
