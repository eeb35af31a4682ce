/*
 * Finishes the photo viewer when the zoomable photo view reports a single tap, wherever the tap
 * lands.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapFinishListener implements PhotoViewAttacher.OnViewTapListener {

    final ShowPhotoActivity photoActivity;

    PhotoTapFinishListener(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        photoActivity.finish();
    }
}
