/*
 * A Runnable that switches the detail screen to its loading state: it hides the no-net view first,
 * then shows the loading view, the reverse of ShowNoNetTask.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

class ShowLoadingTask implements Runnable {
    final NewsDetailsActivity activity;

    ShowLoadingTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.news_details_no_net).setVisibility(View.GONE);
        activity.findViewById(R.id.news_details_loading).setVisibility(View.VISIBLE);
    }
}
