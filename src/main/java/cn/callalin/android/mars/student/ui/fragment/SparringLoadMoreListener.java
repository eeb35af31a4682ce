/*
 * Requests the fragment's next page when the list's last item becomes visible, but only while more
 * pages remain.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class SparringLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final CitySparringFragment fragment;

    SparringLoadMoreListener(CitySparringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // Reads the fragment's paging fields directly and uses the same page size of 25 as the
        // fragment.
        if (EventTracker.hasMorePage(fragment.currentPage, fragment.totalCount, 25)) {
            fragment.loadData(fragment.nextPage);
        }
    }
}
