package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.api.paging.PageParams;
import cn.callalin.android.core.api.paging.PageResult;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.http.ParamPair;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicZanListJsonData;
import cn.callalin.android.saturn.jiakao.SaturnConfig;
import cn.callalin.android.saturn.jiakao.SaturnJiakaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics: the lists of a club (newest, essence, same city, by tag), the hot list, a user's topics, a
 * topic's detail; zans, favourites, reports, deleting and publishing.
 */
public class TopicApi extends SaturnBaseApi {

    /**
     * A page of a club's topics: type 2 the essence topics, otherwise the newest.
     */
    public ApiListResponse<TopicListJsonData> getTopicList(long clubId, int type, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        String path = type == 2 ? "/api/open/topic/essence-list.htm" : "/api/open/topic/list.htm";
        return httpGetList(path + "?clubId=" + clubId, params, TopicListJsonData.class);
    }

    /**
     * A page of a club's topics with the tag.
     */
    public PageResult<TopicListJsonData> getTopicList(long clubId, int topicType, long tagId, PageParams params)
            throws InternalException, ApiException, HttpException {
        ApiListResponse<TopicListJsonData> list = httpGetList("/api/open/topic/list-by-tag.htm?clubId=" + clubId
                + "&tagId=" + tagId + "&topicType=" + topicType, params, TopicListJsonData.class);
        PageResult<TopicListJsonData> result = new PageResult<TopicListJsonData>();
        result.setList(list.getList());
        result.setCursor(list.getCursor());
        result.setHasMore(list.hasMore());
        result.setPage(list.getPage());
        result.setPageSize(list.getPageSize());
        result.setPageCount(list.getPageCount());
        result.setTotal(list.getTotal());
        return result;
    }

    /**
     * A page of the club's topics posted in the user's city (the city of the last location).
     */
    public ApiListResponse<TopicListJsonData> getClubTopicList(ListRequestParams params, long clubId)
            throws InternalException, ApiException, HttpException {
        LocationResult location = LocationHelper.getCachedLocation();
        String city = location == null ? "" : location.getCityName();
        return httpGetList("/api/open/topic/city-list.htm?clubId=" + clubId + "&cityName=" + encode(city),
                params, TopicListJsonData.class);
    }

    /**
     * A page of the hot topics of all clubs, for the subject and city of the host app's user.
     */
    public ApiListResponse<TopicListJsonData> getHotTopicList(ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        String cityCode = SaturnJiakaoConfig.cityCode == null ? "" : SaturnJiakaoConfig.cityCode;
        return httpGetList("/api/open/topic/hot-list.htm?kemu=" + SaturnConfig.currentSubject + "&cityCode="
                + encode(cityCode), params, TopicListJsonData.class);
    }

    /**
     * The user's latest topics: data.itemList, with the number of all their topics in data.count.
     */
    public ApiResponse getUserTopics(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGet("/api/open/topic/user-latest.htm?userId=" + encode(callalinId) + "&pageSize=3");
    }

    public TopicDetailJsonData getTopicDetail(long topicId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/topic/detail.htm?topicId=" + topicId, TopicDetailJsonData.class);
    }

    public ApiListResponse<TopicZanListJsonData> getZanList(long topicId, ListRequestParams params)
            throws InternalException, ApiException, HttpException {
        return httpGetList("/api/open/zan/list.htm?topicId=" + topicId, params, TopicZanListJsonData.class);
    }

    /**
     * Gives the topic the current user's zan; returns that zan.
     */
    public TopicZanListJsonData zan(long topicId) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/zan/create.htm", topicParams(topicId)).getData(TopicZanListJsonData.class);
    }

    public void cancelZan(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/zan/delete.htm", topicParams(topicId));
    }

    public void addFavor(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/favor/add.htm", topicParams(topicId));
    }

    public void removeFavor(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/favor/remove.htm", topicParams(topicId));
    }

    public void report(String reason, long topicId) throws InternalException, ApiException, HttpException {
        List<ParamPair> params = topicParams(topicId);
        params.add(new ParamPair("reason", reason));
        httpPost("/api/open/topic/report.htm", params);
    }

    public void deleteTopic(long topicId) throws InternalException, ApiException, HttpException {
        httpPost("/api/open/topic/delete.htm", topicParams(topicId));
    }

    /**
     * Publishes a topic; returns it as lists show it.
     */
    public TopicListJsonData publishTopic(List<ParamPair> params) throws InternalException, ApiException, HttpException {
        return httpPost("/api/open/topic/create.htm", params).getData(TopicListJsonData.class);
    }

    private static List<ParamPair> topicParams(long topicId) {
        List<ParamPair> params = new ArrayList<ParamPair>();
        params.add(new ParamPair("topicId", String.valueOf(topicId)));
        return params;
    }
}
