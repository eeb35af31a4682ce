/*
 * Refreshes one article: it drops the article from ArticleManager's cache, then requests it again
 * through ArticleApi with the car-service string resource. The request blocks, so callers run this
 * on a background executor.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;

final class ReportArticleRunnable implements Runnable {
    final long articleId;

    ReportArticleRunnable(long articleId) {
        this.articleId = articleId;
    }

    @Override
    public void run() {
        try {
            // This runs before the request, so the article stays invalidated even if the request
            // below throws.
            ArticleManager.getInstance().invalidateArticle(articleId);
            new ArticleApi().get(articleId, ActivityTracker.getContext().getString(R.string.toutiao__car_service), null);
        } catch (InternalException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        }
    }
}
