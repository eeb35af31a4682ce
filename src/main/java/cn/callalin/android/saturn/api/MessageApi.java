package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.api.data.message.HomeMessageJsonData;
import cn.callalin.android.saturn.api.data.message.MyFavorJsonData;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.api.data.message.SystemMessageJsonData;
import cn.callalin.android.saturn.api.data.message.UnReadMessageCount;

import java.util.List;

/**
 * The current user's messages: the message home, unread counts, replies and zans to them, system
 * messages, and their favourites.
 */
public class MessageApi extends SaturnBaseApi {

    public UnReadMessageCount getUnreadMessageCount() throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/message/unread-count.htm?userId=" + encode(currentUserId()), UnReadMessageCount.class);
    }

    public List<HomeMessageJsonData> getHomeMessageList() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/message/home-list.htm?userId=" + encode(currentUserId()), HomeMessageJsonData.class);
    }

    public ApiListResponse<ReplyMeJsonData> getReplyMeList(ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/message/reply-me.htm?userId=" + encode(currentUserId()), params, ReplyMeJsonData.class);
    }

    public ApiListResponse<TopicZanListJsonData> getZanMeList(ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/message/zan-me.htm?userId=" + encode(currentUserId()), params, TopicZanListJsonData.class);
    }

    public ApiListResponse<SystemMessageJsonData> getSystemMessageList(ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/message/system-list.htm?userId=" + encode(currentUserId()), params, SystemMessageJsonData.class);
    }

    public ApiListResponse<MyFavorJsonData> getMyFavorList(ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/favor/list.htm", params, MyFavorJsonData.class);
    }
}
