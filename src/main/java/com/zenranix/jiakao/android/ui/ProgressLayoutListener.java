/*
 * On the first global layout, ends the progress view's initial phase, running the view itself 300
 * ms later when stored progress is positive. Every call clears initialLayout, so later layouts do
 * nothing.
 */
package com.zenranix.jiakao.android.ui;

import android.view.ViewTreeObserver;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PracticeProgressView progressView;

    ProgressLayoutListener(PracticeProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onGlobalLayout() {
        if (progressView.initialLayout && progressView.progress > 0) {
            progressView.postDelayed(progressView, 300);
        }
        progressView.initialLayout = false;
    }
}
