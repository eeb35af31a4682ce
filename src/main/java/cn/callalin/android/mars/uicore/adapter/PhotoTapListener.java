/*
 * Tap handler attached to each photo page; it keeps the adapter that created it, and onViewTap has
 * an empty body, so taps do nothing.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoPagerAdapter pagerAdapter;

    PhotoTapListener(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {

    }
}
