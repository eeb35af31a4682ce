/*
 * A Runnable that hides the detail screen's loading view; ShowLoadingTask and ShowNoNetTask set
 * the other states of the same view.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;

class HideLoadingTask implements Runnable {
    final NewsDetailsActivity activity;

    HideLoadingTask(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.news_details_loading).setVisibility(View.GONE);
    }
}
