/*
 * Handles image-load results for a PracticeHeader by retrying failed decodes at coarser sample
 * sizes. It shares the header's retryCount and decoding options. The first failure sets
 * inSampleSize to 2 and reloads at once. The second sets it to 4 and reloads after one second
 * through ImageRetryTask. Later failures only pass a message to MiscUtils.logMessage, and a
 * success resets both values.
 */
package com.zenranix.jiakao.android.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageRetryListener implements ImageLoadingListener {

    final PracticeHeader mediaView;

    ImageRetryListener(PracticeHeader mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Log.e("jdoe", "onLoadingFailed : " + mediaView.displayImageOptions.getDecodingOptions().inSampleSize);
        // The check comes before the increment, so only retryCount 0 and 1 lead to another
        // attempt.
        if (mediaView.retryCount < 2) {
            Log.e("jdoe", "onLoadingFailed retry");
            mediaView.retryCount++;
            // This mutates the header's shared decoding options, so the next loadImage decodes
            // smaller: retryCount 1 gives 2, retryCount 2 gives 4.
            mediaView.displayImageOptions.getDecodingOptions().inSampleSize = mediaView.retryCount * 2;
            // The last retry is delayed so ImageRetryTask can call AppHelper.gc before loading.
            if (mediaView.retryCount == 2) {
                ActivityTracker.postDelayed(new ImageRetryTask(this), 1000L);
            } else {
                mediaView.loadImage();
            }
        } else {
            MiscUtils.logMessage("加载图片失败，请释放内存后重试！");
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Log.e("jdoe", "onLoadingComplete : " + mediaView.retryCount);
        // Gives the next image full resolution and a fresh retry budget.
        mediaView.retryCount = 0;
        mediaView.displayImageOptions.getDecodingOptions().inSampleSize = 1;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
