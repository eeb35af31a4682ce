/*
 * Loads one article through the ApiTask model and passes each stage on to an ApiCallback. request
 * runs fetchArticle, which asks ArticleApi for the entity by id, category and source. Its result
 * arrives in onApiSuccess and goes out through deliverArticle. The started, failure and finished
 * hooks run the base behaviour first, then forward to the callback.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.core.api.async.ApiTask;
import cn.callalin.android.qichetoutiao.lib.api.ArticleApi;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

public class ArticleApiTask extends ApiTask {
    private final long articleId;
    private final String category;
    private final String sourceFrom;


    public ArticleApiTask(ApiCallback callback, long articleId, String category, String sourceFrom) {
        super(callback);
        this.articleId = articleId;
        this.category = category;
        this.sourceFrom = sourceFrom;
    }

    /**
     * The value returned here is what onApiSuccess later receives as an Object; it is cast back to
     * ArticleEntity there.
     */
    @Override
    public Object request() throws Exception {
        return fetchArticle();
    }

    @Override
    public void onApiSuccess(Object result) {
        deliverArticle((ArticleEntity) result);
    }

    @Override
    public void onApiStarted() {
        super.onApiStarted();
        ((ApiCallback) getCallback()).onApiStarted();
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        ((ApiCallback) getCallback()).onApiFailure(exception);
    }

    @Override
    public void onApiFinished() {
        super.onApiFinished();
        ((ApiCallback) getCallback()).onApiFinished();
    }

    public ArticleEntity fetchArticle() throws Exception {
        return new ArticleApi().get(articleId, category, sourceFrom);
    }

    public void deliverArticle(ArticleEntity entity) {
        ((ApiCallback) getCallback()).onApiSuccess(entity);
    }
}
