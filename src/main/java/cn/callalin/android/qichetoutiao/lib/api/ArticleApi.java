package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * An article's details.
 */
public class ArticleApi extends ToutiaoBaseApi {

    /**
     * The cached details when there are any, otherwise fetched and cached. category names the
     * product asking, sourceFrom the channel the article was opened from (may be null).
     */
    public ArticleEntity get(long articleId, String category, String sourceFrom)
            throws InternalException, ApiException, HttpException {
        ArticleEntity article = ArticleManager.getInstance().getArticle(articleId);
        if (article != null) {
            return article;
        }
        article = httpGetData(path("/api/open/article/detail.htm",
                "articleId", String.valueOf(articleId),
                "category", category,
                "sourceFrom", sourceFrom), ArticleEntity.class);
        if (article == null) {
            throw new InternalException("no article " + articleId);
        }
        ArticleManager.getInstance().saveArticle(article);
        return article;
    }
}
