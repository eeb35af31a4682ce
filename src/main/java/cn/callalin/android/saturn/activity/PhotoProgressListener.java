/*
 * Turns byte-count progress from the image loader into a 0 to 100 value on a circular bar. The
 * value only moves forward, and the bar is hidden when it reaches 100.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.saturn.ui.CircleProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PhotoProgressListener implements ImageLoadingProgressListener {

    final ShowPhotoActivity photoActivity;
    final CircleProgressBar progressBar;
    private int currentProgress;

    PhotoProgressListener(ShowPhotoActivity photoActivity, CircleProgressBar progressBar) {
        this.photoActivity = photoActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        progressBar.setMaxProgress(100);
        // Example: 512 of 2048 bytes gives 25; the double math stops integer division from
        // truncating every partial value to 0.
        int progress = (int) (100.0 * current / total);
        // Smaller values are ignored, so the bar never moves backwards while this listener is in
        // use.
        if (currentProgress < progress) {
            currentProgress = progress;
            progressBar.setProgress(currentProgress);
        }
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
