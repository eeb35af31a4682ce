package cn.callalin.android.account.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Updates the captcha popup's error and progress views from the image loader's callbacks.
 */
class CaptchaImageListener implements ImageLoadingListener {

    final PopupCaptchaActivity activity;

    CaptchaImageListener(PopupCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The progress view is hidden in every final state. The error view shows on failure or
        // cancel.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.errorView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is shown the same way as a failed one.
        activity.errorView.setVisibility(View.VISIBLE);
        activity.progressView.setVisibility(View.GONE);
    }
}
