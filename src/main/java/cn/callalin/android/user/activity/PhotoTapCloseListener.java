/*
 * Closes the photo viewer when a photo is tapped, sending the exit to trackEvent first; it reaches
 * the activity through the pager adapter that creates it.
 */
package cn.callalin.android.user.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapCloseListener implements PhotoViewAttacher.OnViewTapListener {

    final ShowPhotoActivity.PhotoPagerAdapter pagerAdapter;

    PhotoTapCloseListener(ShowPhotoActivity.PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
        pagerAdapter.activity.trackEvent("点击退出");
        pagerAdapter.activity.finish();
    }
}
