package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.net.RequestParam;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Collecting articles for the signed-in user.
 */
public class CollectApi extends ToutiaoBaseApi {

    /**
     * Collects (collect true) or uncollects the article, then records the new state locally.
     */
    public Boolean collect(long articleId, boolean collect) throws InternalException, ApiException, HttpException {
        List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("articleId", String.valueOf(articleId)));
        httpPost(collect ? "/api/open/collect/add.htm" : "/api/open/collect/remove.htm", params);
        ArticleManager.getInstance().setCollected(articleId, collect);
        return true;
    }
}
