/*
 * Starts VideoNewsActivity for a video row. It uses the article id and comment count read from the
 * list at the stored position, plus the captured entity's category id as a string.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.qichetoutiao.lib.detail.VideoNewsActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.ArrayList;

class VideoClickListener implements View.OnClickListener {
    final NewsListItemBuilder outer;
    final ArrayList entities;
    final int position;
    final ViewGroup parent;
    final ArticleListEntity entity;

    VideoClickListener(NewsListItemBuilder builder, ArrayList entities, int position, ViewGroup parent, ArticleListEntity entity) {
        this.outer = builder;
        this.entities = entities;
        this.position = position;
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        long id = ((ArticleListEntity) entities.get(position)).getArticleId();
        int commentCount = ((ArticleListEntity) entities.get(position)).getCommentCount();
        // Id and count come from the list at click time, while the category comes from the entity
        // captured at construction, so they can differ if the list has shifted.
        VideoNewsActivity.startArticle(parent.getContext(), id, commentCount, entity.getCategoryId() + "");
    }
}
