/*
 * Makes the photo viewer's progress indicator visible; as a Runnable it must run on the UI thread,
 * where Android views may be changed.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ShowPhotoProgressRunnable implements Runnable {

    final ShowPhotoActivity photoActivity;

    ShowPhotoProgressRunnable(ShowPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    @Override
    public void run() {
        photoActivity.progress.setVisibility(View.VISIBLE);
    }
}
