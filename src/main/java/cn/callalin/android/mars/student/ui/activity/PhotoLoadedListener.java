package cn.callalin.android.mars.student.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 大图开始加载时显示进度圈，加载完成或失败后隐藏
 */
class PhotoLoadedListener implements ImageLoadingListener {
    final SchoolPhotoActivity.PhotoPagerAdapter photoAdapter;
    final MarsCircleProgressBar progressBar;

    PhotoLoadedListener(SchoolPhotoActivity.PhotoPagerAdapter photoAdapter, MarsCircleProgressBar progressBar) {
        this.photoAdapter = photoAdapter;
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
