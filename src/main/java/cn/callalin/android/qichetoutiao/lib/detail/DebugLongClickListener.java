/*
 * Long-click handler that opens a joke through NewsNavigator only when ActivityTracker reports
 * debug mode. It returns true in every case, so the long click is always consumed.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

class DebugLongClickListener implements View.OnLongClickListener {
    final NewsDetailsActivity activity;

    DebugLongClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ActivityTracker.isDebug()) {
            NewsNavigator.loadAndOpenJoke(activity);
        }
        return true;
    }
}
