/*
 * Handles a click on a topic card row. It parses the entity's content string as a numeric category
 * id. It then copies the article id, title and the entity's own category id into a new
 * ArticleEntity and passes both to CardNewsUtils.openTopicDetail. Nothing happens when the adapter
 * is null or the content is empty.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.qichetoutiao.lib.card.CardNewsUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

class CardClickListener implements View.OnClickListener {
    final NewsListItemBuilder outer;
    final ArticleListAdapter adapter;
    final List entities;
    final int position;

    CardClickListener(NewsListItemBuilder builder, ArticleListAdapter adapter, List entities, int position) {
        outer = builder;
        this.adapter = adapter;
        this.entities = entities;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            Object article = entities.get(position);
            String categoryIdStr = ((ArticleListEntity) article).getContent();
            if (!TextUtils.isEmpty(categoryIdStr)) {
                try {
                    // Non-numeric content such as "abc" makes Integer.valueOf throw
                    // NumberFormatException, which is caught and printed, so the click does
                    // nothing; the parsed id is separate from the entity's category id copied
                    // below.
                    int categoryId = Integer.valueOf(categoryIdStr);
                    ArticleEntity articleEntity = new ArticleEntity();
                    ArticleListEntity articleListEntity = (ArticleListEntity) entities.get(position);
                    articleEntity.setArticleId(articleListEntity.getArticleId());
                    articleEntity.setTitle(articleListEntity.getTitle());
                    articleEntity.setCategoryId(articleListEntity.getCategoryId());
                    CardNewsUtils.openTopicDetail(categoryId, articleEntity);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
