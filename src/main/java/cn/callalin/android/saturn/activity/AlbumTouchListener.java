/*
 * On a touch while not flinging, requests the next page if the grid is within two cells of its
 * end; it never consumes the touch.
 */
package cn.callalin.android.saturn.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

class AlbumTouchListener implements View.OnTouchListener {

    final AlbumActivity albumActivity;

    AlbumTouchListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (albumActivity.scrollState != GridView.OnScrollListener.SCROLL_STATE_FLING) {
            // The visible and total counts are the ones the scroll listener last stored, and they
            // keep their initial values until onScroll first runs.
            if (albumActivity.hasMore && albumActivity.gridView.getFirstVisiblePosition() + albumActivity.visibleItemCount + 2 >= albumActivity.totalItemCount) {
                albumActivity.loadMoreHelper.requestFetchMore();
            }
        }
        return false;
    }
}
