package cn.callalin.android.saturn.api;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * A user's public profile.
 */
public class UserApi extends SaturnBaseApi {

    public AuthUser getUserByCallalinId(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/info.htm?callalinId=" + encode(callalinId), AuthUser.class);
    }
}
