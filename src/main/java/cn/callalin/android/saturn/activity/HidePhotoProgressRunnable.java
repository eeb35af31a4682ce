/*
 * Removes the photo viewer's progress indicator on the UI thread; GONE frees its layout space as
 * well as hiding it.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HidePhotoProgressRunnable implements Runnable {

    final ShowPhotoActivity photoActivity;

    HidePhotoProgressRunnable(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void run() {
        photoActivity.progress.setVisibility(View.GONE);
    }
}
