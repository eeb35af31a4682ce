/*
 * Closes the photo viewer on a tap anywhere on the photo view; the tap coordinates are ignored.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapExitListener implements PhotoViewAttacher.OnViewTapListener {

    final ShowPhotoActivity photoActivity;

    PhotoTapExitListener(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        photoActivity.finish();
    }
}
