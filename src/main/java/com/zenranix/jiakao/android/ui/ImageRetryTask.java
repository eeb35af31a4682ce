/*
 * Runs the delayed final image retry: it calls AppHelper.gc, then reloads through the listener's
 * header with the reduced sample size already set.
 */
package com.zenranix.jiakao.android.ui;

import com.zenranix.jiakao.android.utils.AppHelper;

class ImageRetryTask implements Runnable {

    final ImageRetryListener retryListener;

    ImageRetryTask(ImageRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        AppHelper.gc();
        retryListener.mediaView.loadImage();
    }
}
