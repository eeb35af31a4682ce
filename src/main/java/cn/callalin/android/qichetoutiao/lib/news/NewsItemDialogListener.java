/*
 * Handles the choice made in a news item's dialog: option 0 reports the article through
 * EditHelper, and any other option opens the recommend editor for that article, passing along
 * whether editing is enabled.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.content.DialogInterface;

import cn.callalin.android.qichetoutiao.lib.edit.EditHelper;
import cn.callalin.android.qichetoutiao.lib.edit.EditRecommendActivity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

class NewsItemDialogListener implements DialogInterface.OnClickListener {

    final BaseArticleListFragment fragment;
    final ArticleListEntity entity;
    final boolean editEnabled;

    NewsItemDialogListener(BaseArticleListFragment fragment, ArticleListEntity articleListEntity, boolean editEnabled) {
        this.fragment = fragment;
        this.entity = articleListEntity;
        this.editEnabled = editEnabled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            EditHelper.reportArticleEntity(entity);
        } else {
            EditRecommendActivity.launch(fragment.getActivity(), entity.getArticleId(), editEnabled);
        }
    }
}
