/*
 * Turns ListView scroll events into FetchMoreView.Listener calls and decides when to ask for more
 * items.
 */
package cn.callalin.android.comment.fetchMore.impl;

import android.widget.AbsListView;

import cn.callalin.android.comment.fetchMore.FetchMoreView;

class ScrollListenerAdapter implements AbsListView.OnScrollListener {
    final FetchMoreListView owner;
    final FetchMoreView.Listener listener;

    ScrollListenerAdapter(FetchMoreListView owner, FetchMoreView.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.listener != null) {
            // Any state other than idle counts as scrolling.
            this.listener.onScrollStateChange(scrollState != SCROLL_STATE_IDLE, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.listener != null) {
            this.listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Asks for more items once fetch-more is on and the last visible row is within two rows of
        // the end. For example, with 20 items, first row 15 and 4 rows visible, 20 <= 21 fires;
        // with first row 10, 20 <= 16 does not. The request fires on every scroll event while the
        // condition holds.
        if (this.owner.fetchMoreEnabled && totalItemCount <= visibleItemCount + firstVisibleItem + 2 && this.listener != null) {
            this.listener.onLoadingMore();
        }

    }
}
