/*
 * Click handler that opens the current article through NewsNavigator on the UI thread, using the
 * activity's article id.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;

    ShareClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewsNavigator.openArticleOnUiThread(activity, activity.getArticleId());
    }
}
