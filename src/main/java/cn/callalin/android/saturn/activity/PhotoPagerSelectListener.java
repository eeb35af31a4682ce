/*
 * On each page selection, updates the viewer's index and then lets the viewer decide whether to
 * load more photos through the given provider. Scroll and scroll-state callbacks are ignored.
 */
package cn.callalin.android.saturn.activity;

import android.support.v4.view.ViewPager;

class PhotoPagerSelectListener implements ViewPager.OnPageChangeListener {

    final ShowPhotoActivity photoActivity;
    final ShowPhotoActivity.PhotoDataProvider pagerAdapter;

    PhotoPagerSelectListener(ShowPhotoActivity activity, ShowPhotoActivity.PhotoDataProvider adapter) {
        this.photoActivity = activity;
        this.pagerAdapter = adapter;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        photoActivity.updatePageIndex(i);
        // The selected index is passed straight to the load check, which runs after the index
        // update has been requested.
        photoActivity.loadMoreIfNeeded(pagerAdapter, i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
