package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the articles the signed-in user collected.
 */
public class CollectIDListApi extends ToutiaoBaseApi {

    /**
     * Replaces the locally recorded collections with the server's list; true when done.
     */
    public Boolean syncIDs() throws InternalException, ApiException, HttpException {
        List<Long> ids = new ArrayList<>();
        for (JSONObject item : httpGetDataList("/api/open/collect/id-list.htm", JSONObject.class)) {
            Long articleId = item.getLong("articleId");
            if (articleId != null) {
                ids.add(articleId);
            }
        }
        ArticleManager.getInstance().replaceCollectedIds(ids);
        return true;
    }
}
