/*
 * Loads the next page of environment photos when the last row becomes visible.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class SchoolEnvironmentRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final SchoolEnvironmentActivity activity;

    SchoolEnvironmentRefreshListener(SchoolEnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // Loads only when fewer items are held than the total and at least one item exists; with
        // 20 of 45 loaded the next page is fetched, with 45 of 45 nothing happens.
        if (this.activity.items.size() < this.activity.totalCount && MiscUtils.isNotEmptyCollection(this.activity.items)) {
            // The page counter is advanced before the request, so the activity already holds the
            // new page number.
            this.activity.page = this.activity.page + 1;
            this.activity.loadPage(this.activity.page);
        }
    }
}
