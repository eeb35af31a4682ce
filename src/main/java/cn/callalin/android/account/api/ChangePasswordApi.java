/*
 * Submits a password change, passing both the old and the new password through
 * SecurityUtils.encodePassword instead of sending them as typed.
 */
package cn.callalin.android.account.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordApi extends AccountApi {
    public void changePassword(String oldPassword, String newPassword) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        paramList.add(new ApiParam("oldPassword", SecurityUtils.encodePassword(oldPassword)));
        paramList.add(new ApiParam("newPassword", SecurityUtils.encodePassword(newPassword)));

        // The response is discarded, so callers learn nothing beyond whether the call throws.
        httpPost("/change-password/submit.htm", paramList);
    }
}
