/*
 * Reloads the current article from scratch: it invalidates the copy held by ArticleManager and
 * then calls loadArticle again.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.UserConfig;

class MarkReadRunnable implements Runnable {
    final NewsDetailsActivity activity;

    MarkReadRunnable(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs only when an article and scroll view exist, the id is not negative, the reader is
        // still at the top and the test flag is set, so a reader partway down the page is not
        // disturbed.
        if (this.activity.article != null && this.activity.scrollView != null && this.activity.articleId >= 0 && this.activity.scrollView.getScrollY() == 0 && UserConfig.isArticleFunctionForTest()) {
            ArticleManager.getInstance().invalidateArticle(this.activity.articleId);
            this.activity.loadArticle(this.activity.articleId);
        }
    }
}
