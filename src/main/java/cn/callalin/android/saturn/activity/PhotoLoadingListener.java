/*
 * Drives a photo page's circular progress bar from image loader events. The bar is shown when
 * loading starts and removed when loading completes or is cancelled. A failure shows a toast
 * instead and leaves the bar's visibility unchanged.
 */
package cn.callalin.android.saturn.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.ui.CircleProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener implements ImageLoadingListener {

    final ShowPhotoActivity photoActivity;
    final CircleProgressBar progressBar;

    PhotoLoadingListener(ShowPhotoActivity photoActivity, CircleProgressBar progressBar) {
        this.photoActivity = photoActivity;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // This listener sets only the bar's visibility, never its progress value.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastHelper.showToast("大图加载失败");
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
