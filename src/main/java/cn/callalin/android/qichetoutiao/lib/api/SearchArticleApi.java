package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * Searching the articles: by a keyword, or by a tag (label) of the articles.
 */
public class SearchArticleApi extends AbstractArticleListApi {
    private static final int PAGE_SIZE = 10;
    private boolean hasMore;

    /**
     * A page of the articles found, newest first, after lastArticleId (-1 for the first page).
     */
    public List<ArticleListEntity> search(String keyword, boolean byLabel, long lastArticleId)
            throws InternalException, ApiException, HttpException {
        ApiListResponse<RemoteArticleListEntity> response = getRemoteList(path("/api/open/article/search.htm",
                byLabel ? "label" : "keyword", keyword,
                "cursor", lastArticleId > 0 ? String.valueOf(lastArticleId) : null,
                "pageSize", String.valueOf(PAGE_SIZE)));
        hasMore = response.isHasMore();
        return convert(response.getList(), -1000L);
    }

    /**
     * Whether the last search has more pages.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The words most searched now.
     */
    public List<String> getHotWords() throws InternalException, ApiException, HttpException {
        return httpGetDataList("/api/open/search/hot-words.htm", String.class);
    }
}
