/*
 * Drives a circular progress bar from image download progress, turning the current and total
 * counts into a percentage and hiding the bar at 100.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class SchoolPhotoProgressListener implements ImageLoadingProgressListener {
    /**
     * Highest percentage shown so far; starts at 0 and only grows.
     */
    private int currentProgress;
    final SchoolPhotoActivity.PhotoPagerAdapter photoAdapter;
    final MarsCircleProgressBar progressBar;

    SchoolPhotoProgressListener(SchoolPhotoActivity.PhotoPagerAdapter photoPagerAdapter, MarsCircleProgressBar circleProgressBar) {
        this.photoAdapter = photoPagerAdapter;
        this.progressBar = circleProgressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        this.progressBar.setMaxProgress(100);
        // Computed in double so the multiply cannot overflow an int; for example 512 of 2048 gives
        // 25.
        int percent = (int) ((100.0d * current) / total);
        // Smaller values are skipped so the bar never moves backwards.
        if (this.currentProgress < percent) {
            this.currentProgress = percent;
            this.progressBar.setProgress(percent);
        }
        if (percent == 100) {
            // The bar disappears once the download reaches 100%.
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
