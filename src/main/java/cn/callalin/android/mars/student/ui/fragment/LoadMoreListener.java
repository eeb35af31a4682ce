/*
 * Requests the next page of schools when the last list row becomes visible, using the fragment's
 * city, teachArea, sortValue and nextPage, and only while EventTracker.hasMore allows it for the
 * fragment's paging state.
 */
package cn.callalin.android.mars.student.ui.fragment;

import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final CitySchoolFragment fragment;

    LoadMoreListener(CitySchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // The check is repeated here because this listener can fire again before the footer mode
        // changes.
        if (EventTracker.hasMore(fragment.currentPage, fragment.totalCount, 25))
            fragment.schoolPresenter.loadSchoolList(CityManager.getCurrentCityCode(), fragment.teachArea, fragment.sortValue, fragment.nextPage);
    }
}
