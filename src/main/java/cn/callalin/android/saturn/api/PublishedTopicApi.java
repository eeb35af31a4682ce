package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.saturn.api.data.list.PublishedTopicListJsonData;

/**
 * The topics a user has published, newest first.
 */
public class PublishedTopicApi extends SaturnBaseApi {

    public ApiListResponse<PublishedTopicListJsonData> getPublishedTopicList(String callalinId, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/topic/user-list.htm?userId=" + encode(callalinId), params,
                PublishedTopicListJsonData.class);
    }
}
