/*
 * Click handler that hands the activity's articleId to NewsNavigator.openArticleOnUiThread; the id
 * is read at click time, not stored when the listener is built.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class ArticleActionClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;

    ArticleActionClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsNavigator.openArticleOnUiThread(this.activity, this.activity.articleId);
    }
}
