package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import java.util.List;

/**
 * The news channels.
 */
public class CategoryApi extends ToutiaoBaseApi {

    /**
     * Fetches all channels (each with the server's default mine and sort), merges them into the
     * stored ones (the user's choices stay) and returns the user's channels in order.
     */
    public List<CategoryEntity> getMyNewCategoryList() throws InternalException, ApiException, HttpException {
        List<CategoryEntity> all = httpGetDataList("/api/open/category/list.htm", CategoryEntity.class);
        return ArticleManager.getInstance().mergeCategories(all);
    }
}
