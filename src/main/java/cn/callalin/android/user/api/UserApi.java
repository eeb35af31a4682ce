package cn.callalin.android.user.api;

import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.ApiParam;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料：按id查询用户，修改当前登录用户的昵称、性别、头像。
 */
public class UserApi extends AccountApi {

    public AuthUser getUserByCallalinId(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/user/info.htm?callalinId=" + MiscUtils.urlEncode(callalinId, "UTF-8"), AuthUser.class);
    }

    /**
     * Changes the signed-in user's profile; a null value is left as it is. The avatar is both the small
     * and the large one. Returns the user as changed.
     */
    public AuthUser updateUser(String nickname, Gender gender, String avatar) throws InternalException, ApiException, HttpException {
        List<ApiParam> paramList = new ArrayList<>();
        if (nickname != null) {
            paramList.add(new ApiParam("nickname", nickname));
        }
        if (gender != null) {
            paramList.add(new ApiParam("gender", gender.name()));
        }
        if (avatar != null) {
            paramList.add(new ApiParam("avatar", avatar));
            paramList.add(new ApiParam("largeAvatar", avatar));
        }
        ApiResponse response = httpPost("/user/update.htm", paramList);
        return response.getData(AuthUser.class);
    }
}
