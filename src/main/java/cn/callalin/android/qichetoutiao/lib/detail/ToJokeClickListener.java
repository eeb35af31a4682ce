package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

/**
 * "More jokes" under a joke read outside the news app: opens the news app (or its download).
 */
class ToJokeClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;

    ToJokeClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsNavigator.openArticleOnUiThread(activity, activity.articleId);
    }
}
