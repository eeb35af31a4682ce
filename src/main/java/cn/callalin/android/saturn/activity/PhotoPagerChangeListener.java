/*
 * Keeps the viewer's page index in step with the pager by calling updatePageIndex for each newly
 * selected page. Scroll and scroll-state callbacks are ignored, and it never asks for more photos.
 */
package cn.callalin.android.saturn.activity;

import android.support.v4.view.ViewPager;

class PhotoPagerChangeListener implements ViewPager.OnPageChangeListener {

    final ShowPhotoActivity photoActivity;

    PhotoPagerChangeListener(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
        photoActivity.updatePageIndex(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
