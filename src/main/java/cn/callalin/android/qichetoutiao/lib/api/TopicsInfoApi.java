package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;

/**
 * A subject (专题) with its topics and their articles.
 */
public class TopicsInfoApi extends ToutiaoBaseApi {

    public AllTopicsEntity get(String topicId) throws InternalException, ApiException, HttpException {
        return httpGetData(path("/api/open/subject/detail.htm", "topicId", topicId), AllTopicsEntity.class);
    }
}
