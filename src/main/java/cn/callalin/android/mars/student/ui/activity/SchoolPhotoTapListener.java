/*
 * Tap callback for a photo in the pager; it keeps the pager adapter, but its onViewTap body is
 * empty, so taps do nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class SchoolPhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final SchoolPhotoActivity.PhotoPagerAdapter photoAdapter;

    SchoolPhotoTapListener(SchoolPhotoActivity.PhotoPagerAdapter photoPagerAdapter) {
        this.photoAdapter = photoPagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }
}
