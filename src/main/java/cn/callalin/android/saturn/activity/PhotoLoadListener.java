/*
 * Listens to one image load for a photo page. Whether that load completes, fails or is cancelled,
 * it passes the same photo data, progress bar and view to the viewer's loadBigImage, so the next
 * load starts in every outcome. The start of loading is ignored.
 */
package cn.callalin.android.saturn.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.saturn.ui.CircleProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadListener implements ImageLoadingListener {

    final ShowPhotoActivity photoActivity;
    final ShowPhotoActivity.PhotoData photoData;
    final CircleProgressBar progressBar;
    final PhotoView photoView;

    PhotoLoadListener(ShowPhotoActivity activity, ShowPhotoActivity.PhotoData photoData, CircleProgressBar progressBar, PhotoView photoView) {
        this.photoActivity = activity;
        this.photoData = photoData;
        this.progressBar = progressBar;
        this.photoView = photoView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        photoActivity.loadBigImage(photoData, progressBar, photoView);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The loaded bitmap is not used here; only the end of loading matters.
        photoActivity.loadBigImage(photoData, progressBar, photoView);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        photoActivity.loadBigImage(photoData, progressBar, photoView);
    }
}
