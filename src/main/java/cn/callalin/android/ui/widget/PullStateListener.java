/*
 * Ties the search header to pull states: when the search header is enabled, it appears as the user
 * starts pulling and hides once the refresh begins, and other states leave it as it is. Every pull
 * event is also logged with its state and direction.
 */
package cn.callalin.android.ui.widget;

import android.util.Log;
import android.widget.ListView;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

class PullStateListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final CommonPullToRefreshListView pullListView;
    PullStateListener(CommonPullToRefreshListView pullListView) {
        this.pullListView = pullListView;
    }
    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
            PullToRefreshBase.Mode direction) {
        Log.d("TAG", "state:" + state + "      direction:" + direction);
        if (pullListView.searchHeaderEnabled) {
            if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                pullListView.showSearchHeader();
            }
            if (state == PullToRefreshBase.State.REFRESHING) {
                pullListView.hideSearchHeader();
            }
        }
    }
}
