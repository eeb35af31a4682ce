/*
 * Contract for a list widget that supports pull-to-refresh and loading more at the bottom. The
 * widget builds the footer holders, adds or removes their views, and reports the last visible row.
 * It sends user actions back through a Listener installed with setListViewAware.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;
import android.widget.AbsListView;

public interface FetchMoreView {
    void addFooterView(View footerView);

    void removeFooterView(View footerView);

    int getLastVisibleIndex();

    BottomLoadMoreHolder createBottomLoadMoreView();

    void startRefresh();

    void finishRefresh();

    BottomLoadingHolder createBottomLoadingView();

    BottomNoMoreHolder createBottomNoMoreView();

    BottomErrorHolder createBottomErrorView();

    void setEmptyView(View emptyView);

    void setFetchMoreEnable(boolean enable);

    void setListViewAware(Listener listener);

    void setPullToRefreshEnable(boolean enable);

    /**
     * Callbacks the widget raises for a pull, for scrolling near the end of the list and for
     * scroll state changes.
     */
    public interface Listener {
        void onPullToRefresh();

        void onLoadingMore();

        void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollStateChange(boolean scrolling, int scrollState);
    }
}
