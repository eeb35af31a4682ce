/*
 * Loads the next page of training fields when the last list row becomes visible, if more remain.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class TrainFieldListRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final TrainFieldListActivity activity;

    TrainFieldListRefreshListener(TrainFieldListActivity trainFieldListActivity) {
        this.activity = trainFieldListActivity;
    }

    @Override
    public void onLastItemVisible() {
        // Whether more remain is decided by EventTracker.hasMore from the current page, the total
        // count and the constant 25.
        if (EventTracker.hasMore(this.activity.currentPage, this.activity.totalCount, 25)) {
            // Loads the activity's nextPage; this listener does not advance it.
            this.activity.loadPage(this.activity.nextPage);
        }
    }
}
