/*
 * Records the scroll state and the visible and total counts on the activity for the touch
 * listener. It asks for the next page when the last visible cell is within two of the end.
 */
package cn.callalin.android.saturn.activity;

import android.widget.AbsListView;

class AlbumScrollListener implements AbsListView.OnScrollListener {

    final AlbumActivity albumActivity;

    AlbumScrollListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        albumActivity.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        albumActivity.visibleItemCount = visibleItemCount;
        albumActivity.totalItemCount = totalItemCount;
        // Example: first 10, visible 9, total 20 gives 21 >= 20, so a fetch is requested; hasMore
        // stops requests once paging is done.
        if (firstVisibleItem + visibleItemCount + 2 >= totalItemCount && albumActivity.hasMore) {
            albumActivity.loadMoreHelper.requestFetchMore();
        }
    }
}
