/*
 * Opens the article behind one list row when it is clicked. It reads the id, type, comment count
 * and content through the adapter's bounds-checked getters and the label type straight from the
 * entity list. It passes them all, with the parent's context, to ArticleLauncher.openArticle. Only
 * when the article id is negative does it also read the other id at the separate index; otherwise
 * 0 is sent for that argument.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.ArticleLauncher;

import java.util.List;

class ArticleClickListener implements View.OnClickListener {

    final NewsListItemBuilder outer;
    final ArticleListAdapter adapter;
    final int position;
    final List entities;
    final int index;
    final ViewGroup parent;

    ArticleClickListener(NewsListItemBuilder builder, ArticleListAdapter adapter, int position, List entities, int index, ViewGroup parent) {
        this.outer = builder;
        this.adapter = adapter;
        this.position = position;
        this.entities = entities;
        this.index = index;
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        if (adapter != null) {
            long id = adapter.getArticleIdAt(position);
            int type = adapter.getTypeAt(position);
            int commentCount = adapter.getCommentCountAt(position);
            String content = adapter.getContentAt(position);
            // Unlike the adapter getters, this indexes the list directly, so a stale position
            // throws here instead of falling back to a default.
            Integer labelType = ((ArticleListEntity) entities.get(position)).getLabelType();

            long pullId = 0L;
            if (id < 0) {
                try {
                    // getIdAt returns 0 for an out-of-range index, so this path normally yields 0
                    // rather than reaching the catch.
                    pullId = adapter.getIdAt(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArticleLauncher.openArticle(parent.getContext(), null, id, type, commentCount, content, pullId, labelType, -1);
        }
    }
}
