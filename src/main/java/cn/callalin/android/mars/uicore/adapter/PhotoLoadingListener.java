/*
 * Image-loader callback for one gallery page. It shows that page's progress bar when loading
 * starts and hides it when the image has loaded. Failed or cancelled loads leave the bar in
 * whatever state it was in.
 */
package cn.callalin.android.mars.uicore.adapter;

import android.graphics.Bitmap;
import android.view.View;

import cn.callalin.android.mars.uicore.view.MarsCircleProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoLoadingListener implements ImageLoadingListener {
    final PhotoPagerAdapter pagerAdapter;
    final MarsCircleProgressBar progressBar;

    PhotoLoadingListener(PhotoPagerAdapter pagerAdapter, MarsCircleProgressBar progressBar) {
        this.pagerAdapter = pagerAdapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
