/*
 * Closes the photo viewer when the bound view is clicked, returning to the screen that opened it.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class PhotoCloseListener implements View.OnClickListener {

    final ShowPhotoActivity photoActivity;

    PhotoCloseListener(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void onClick(View v) {
        photoActivity.finish();
    }
}
