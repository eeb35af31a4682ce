package cn.callalin.android.user.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.user.view.CircleProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * One per page: shows the page's progress bar while its image loads and hides it when the load ends,
 * however it ends.
 */
class ImageLoadListener implements ImageLoadingListener {

    final ShowPhotoActivity.PhotoPagerAdapter pagerAdapter;
    final CircleProgressBar progressBar;

    ImageLoadListener(ShowPhotoActivity.PhotoPagerAdapter pagerAdapter, CircleProgressBar progressBar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
