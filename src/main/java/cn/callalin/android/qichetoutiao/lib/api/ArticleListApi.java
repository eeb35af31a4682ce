package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.api.data.RemoteArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's article list, newest first, 10 a page; each page is also stored in the channel's
 * cache (ArticleManager).
 */
public class ArticleListApi extends AbstractArticleListApi {
    private static final int PAGE_SIZE = 10;
    private boolean cleanUp;

    /**
     * Loading more (isRefresh false) asks for the page after lastArticleId. A refresh asks for the
     * newest page and keeps the articles newer than lastArticleId, the newest one shown; when that
     * page doesn't reach it (or nothing is shown yet, lastArticleId -1) the whole page is given and
     * isCleanUp() says the shown list must be replaced by it.
     */
    public List<ArticleListEntity> get(long lastPublishTime, long categoryId, long lastArticleId, boolean isRefresh)
            throws InternalException, ApiException, HttpException {
        String cursor = !isRefresh && lastArticleId > 0 ? String.valueOf(lastArticleId) : null;
        ApiListResponse<RemoteArticleListEntity> response = getRemoteList(path("/api/open/article/list.htm",
                "categoryId", String.valueOf(categoryId),
                "cursor", cursor,
                "publishTime", !isRefresh && lastPublishTime > 0 ? String.valueOf(lastPublishTime) : null,
                "pageSize", String.valueOf(PAGE_SIZE)));
        List<ArticleListEntity> page = convert(response.getList(), categoryId);
        cleanUp = false;
        if (isRefresh) {
            int shown = -1;
            for (int i = 0; i < page.size(); i++) {
                if (page.get(i).getArticleId() == lastArticleId) {
                    shown = i;
                    break;
                }
            }
            if (shown >= 0) {
                page = new ArrayList<>(page.subList(0, shown));
            } else {
                cleanUp = true;
            }
        }
        ArticleManager.getInstance().saveArticleList(categoryId, page, cleanUp);
        return page;
    }

    /**
     * Whether the last refresh page doesn't continue the shown list (see get).
     */
    public boolean isCleanUp() {
        return cleanUp;
    }
}
