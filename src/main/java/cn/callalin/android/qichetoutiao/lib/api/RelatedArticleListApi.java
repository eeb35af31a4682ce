package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The articles related to an article, shown under it.
 */
public class RelatedArticleListApi extends AbstractArticleListApi {

    public List<ArticleListEntity> get(long articleId) throws InternalException, ApiException, HttpException {
        return convert(getRemoteList(path("/api/open/article/related-list.htm",
                "articleId", String.valueOf(articleId))).getList(), -1000L);
    }
}
