/*
 * When run, fills the NewsDetailsActivity header from a loaded ArticleEntity: the trimmed title,
 * the media name and a relative publish time. It then wires the title click.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.util.DateUtils;

class ArticleHeaderUpdater implements Runnable {
    final NewsDetailsActivity activity;
    final ArticleEntity article;

    ArticleHeaderUpdater(NewsDetailsActivity activity, ArticleEntity article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void run() {
        // The open-source view is hidden only when the source URL is empty or lacks an http
        // prefix; otherwise its visibility is left unchanged.
        if (MiscUtils.isEmpty(article.getSourceUrl())
                || !article.getSourceUrl().startsWith("http")) {
            activity.openSourceView.setVisibility(View.GONE);
        }
        activity.title.setText(article.getTitle().trim());
        activity.sourceView.setText(article.getMediaName());
        activity.timeView.setText(DateUtils.formatTimeAgo(article.getPublishTime()) + "");
        activity.bindTitleClick();
    }
}
