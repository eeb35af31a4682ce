/*
 * Shows the related reading section: it unhides the section title and both dividers, saves the
 * related container on the activity, tags it with the list and asks the activity to render the
 * list.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.qichetoutiao.lib.R;

import java.util.List;

class RelatedArticlesRunnable implements Runnable {
    final NewsDetailsActivity activity;
    final List relatedArticles;

    RelatedArticlesRunnable(NewsDetailsActivity activity, List list) {
        this.activity = activity;
        this.relatedArticles = list;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.news_details_text_article_related).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.news_details_split1).setVisibility(View.VISIBLE);
        this.activity.findViewById(R.id.news_details_split2).setVisibility(View.VISIBLE);
        // The container reference is saved on the activity before showRelatedList runs.
        this.activity.relatedContainer = (LinearLayout) this.activity.findViewById(R.id.news_details_article_related_content);
        this.activity.relatedContainer.setTag(this.relatedArticles);
        this.activity.showRelatedList(this.relatedArticles);
    }
}
