/*
 * Drives one page's circular progress bar from the image loader's download progress. The value is
 * a percentage that never moves backwards, and the bar is hidden at 100.
 */
package cn.callalin.android.user.activity;

import android.view.View;

import cn.callalin.android.user.view.CircleProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageProgressListener implements ImageLoadingProgressListener {

    final ShowPhotoActivity.PhotoPagerAdapter pagerAdapter;
    final CircleProgressBar progressBar;
    private int currentProgress;

    ImageProgressListener(ShowPhotoActivity.PhotoPagerAdapter pagerAdapter, CircleProgressBar progressBar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        progressBar.setMaxProgress(100);
        // Percent of bytes loaded; for example, 512 of 2048 gives 25. currentProgress only rises,
        // so a lower later value does not move the bar back.
        int progress = (int) ((100.0 * current) / total);
        if (currentProgress < progress) {
            currentProgress = progress;
            progressBar.setProgress(progress);
        }
        if (progress == 100) progressBar.setVisibility(View.GONE);
    }
}
