/*
 * Turns a long press on a news list row into the fragment's recommend dialog for that row's
 * article.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

class NewsItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BaseArticleListFragment fragment;

    NewsItemLongClickListener(BaseArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Header rows are subtracted to map the row to its article. A press on a header gives
            // a negative index; that exception and any other are swallowed.
            ArticleListEntity entity = fragment.articleList.get(position - fragment.listView.getListView().getHeaderViewsCount());
            fragment.showRecommendDialog(entity);
        } catch (Exception e) {
            // ignore
        }
        // Always true, so the long press is consumed even when no dialog was shown.
        return true;
    }
}
