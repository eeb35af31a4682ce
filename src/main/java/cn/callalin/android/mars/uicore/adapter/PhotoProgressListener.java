/*
 * Turns image download progress into a 0–100 fill on a page's circular progress bar, never moving
 * it backwards, and hides the bar once 100 is reached.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.view.View;

import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class PhotoProgressListener implements ImageLoadingProgressListener {
    final PhotoPagerAdapter pagerAdapter;
    final MarsCircleProgressBar progressBar;
    private int currentProgress;

    PhotoProgressListener(PhotoPagerAdapter pagerAdapter, MarsCircleProgressBar progressBar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String s, View view, int current, int total) {
        progressBar.setMaxProgress(100);
        // Example: 512 of 2048 bytes gives 25. The int cast drops fractions, so 100 is reached
        // only when current equals total.
        int value = (int) (100.0D * (double) current / (double) total);
        // Only higher values are applied, so the bar never moves back.
        if (currentProgress < value) {
            currentProgress = value;
            progressBar.setProgress(value);
        }
        if (value == 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
