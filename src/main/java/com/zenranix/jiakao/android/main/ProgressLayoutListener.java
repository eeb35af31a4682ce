/*
 * Whenever a global layout is reported, schedules a ProgressUpdateRunnable on the progress view to
 * run 500 ms later.
 */
package com.zenranix.jiakao.android.main;

import android.view.ViewTreeObserver;

class ProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ColorfulProgress progress;

    ProgressLayoutListener(ColorfulProgress progress) {
        this.progress = progress;
    }

    @Override
    public void onGlobalLayout() {
        progress.postDelayed(new ProgressUpdateRunnable(this), 500);
    }
}
