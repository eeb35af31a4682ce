/*
 * Click handler for one row of the related articles list: it reads that row's article id, type,
 * comment count, content and label type from the adapter and list, logs a click event, then opens
 * the article through ArticleLauncher.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.news.ArticleLauncher;

import java.util.List;

class RelatedArticleClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;
    final ArticleListAdapter adapter;
    final int position;
    /**
     * Raw list of ArticleListEntity items, indexed by the same position as the adapter.
     */
    final List relatedArticles;

    RelatedArticleClickListener(NewsDetailsActivity activity, ArticleListAdapter articleListAdapter, int i, List list) {
        this.activity = activity;
        this.adapter = articleListAdapter;
        this.position = i;
        this.relatedArticles = list;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 unless the article id is negative, in which case the adapter's id for the row is
        // used.
        long id = 0;
        // With no adapter the click does nothing, not even the event log.
        if (this.adapter != null) {
            long articleId = this.adapter.getArticleIdAt(this.position);
            int type = this.adapter.getTypeAt(this.position);
            int commentCount = this.adapter.getCommentCountAt(this.position);
            String content = this.adapter.getContentAt(this.position);
            Integer labelType = ((ArticleListEntity) this.relatedArticles.get(this.position)).getLabelType();
            if (articleId < 0) {
                // A failed lookup is only logged and id stays 0, so the article is still opened.
                try {
                    id = this.adapter.getIdAt(this.position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EventUtils.onEvent("新闻－文章内容（普通新闻）－相关阅读－ 点击相关文章");
            ArticleLauncher.openArticle(this.activity, null, articleId, type, commentCount, content, id, labelType, -1);
        }
    }
}
