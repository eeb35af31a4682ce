/*
 * Links ArticleApiTask's stages to NewsDetailsActivity: start shows loading, success hands the
 * article to onArticleLoaded, failure calls delayRefreshJoke, and finish does nothing.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

class ArticleLoadCallback implements ApiCallback {
    final NewsDetailsActivity activity;

    ArticleLoadCallback(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApiSuccess(Object data) {
        showArticle((ArticleEntity) data);
    }

    /**
     * Reports the activity's own isDestroyed field; this object keeps no state of its own.
     */
    @Override
    public boolean isDestroyed() {
        return activity.isDestroyed;
    }

    public void showArticle(ArticleEntity article) {
        activity.onArticleLoaded(article);
    }

    @Override
    public void onApiStarted() {
        activity.showLoading();
    }

    @Override
    public void onApiFailure(Exception exception) {
        activity.delayRefreshJoke();
    }

    @Override
    public void onApiFinished() {

    }
}
