/*
 * Retry handler for the failed-load tips view: it clears its own click listener first, so later
 * taps on that view do nothing, then reloads the first page.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TopicDetailActivity activity;

    ReloadClickListener(TopicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDataTipsView.setOnClickListener(null);
        activity.loadData();
    }
}
