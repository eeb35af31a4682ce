package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the joke articles on offer.
 */
public class GetJokeIdListApi extends ToutiaoBaseApi {

    public List<Long> getJokeIdList() throws InternalException, ApiException, HttpException {
        List<Long> ids = new ArrayList<>();
        for (JSONObject item : httpGetDataList("/api/open/joke/id-list.htm", JSONObject.class)) {
            Long articleId = item.getLong("articleId");
            if (articleId != null) {
                ids.add(articleId);
            }
        }
        return ids;
    }
}
