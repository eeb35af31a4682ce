package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.saturn.api.data.user.FollowCountJsonData;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows: the users someone follows, their fans (cursor lists whose data.count is the total),
 * following and unfollowing.
 */
public class FollowUserApi extends SaturnBaseApi {

    /**
     * The signed-in user's fans.
     */
    public ApiResponse fetchOwnList(ListRequestParams params) throws InternalException, ApiException, HttpException {
        return httpGetResponse("/api/open/follow/fans.htm?userId=" + encode(currentUserId()), params);
    }

    /**
     * The fans of a user.
     */
    public ApiResponse fetchUserList(String callalinId, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetResponse("/api/open/follow/fans.htm?userId=" + encode(callalinId), params);
    }

    /**
     * The users the signed-in user follows.
     */
    public ApiResponse getFollowList(ListRequestParams params) throws InternalException, ApiException, HttpException {
        return httpGetResponse("/api/open/follow/following.htm?userId=" + encode(currentUserId()), params);
    }

    /**
     * How many users the user follows and how many follow them, from the totals of both lists.
     */
    public FollowCountJsonData getFollowCount(String callalinId) throws InternalException, ApiException, HttpException {
        ListRequestParams params = new ListRequestParams();
        params.setPageSize(1);
        FollowCountJsonData count = new FollowCountJsonData();
        count.setMyFollowCount(httpGetResponse("/api/open/follow/following.htm?userId=" + encode(callalinId), params)
                .getData().getIntValue("count"));
        count.setFollowMeCount(httpGetResponse("/api/open/follow/fans.htm?userId=" + encode(callalinId), params)
                .getData().getIntValue("count"));
        return count;
    }

    /**
     * Whether the signed-in user follows the user.
     */
    public boolean isFollowing(String userId) throws InternalException, ApiException, HttpException {
        ListRequestParams params = new ListRequestParams();
        params.setPageSize(1);
        return httpGetResponse("/api/open/follow/following.htm?userId=" + encode(currentUserId())
                + "&followUserId=" + encode(userId), params).getData().getIntValue("count") > 0;
    }

    public void follow(String userId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/follow/create.htm", userParams(userId));
    }

    public void unfollow(String userId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/follow/delete.htm", userParams(userId));
    }

    private static List<ParamPair> userParams(String userId) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("followUserId", userId));
        return params;
    }
}
