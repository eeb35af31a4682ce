/*
 * Passes the progress view's own stored progress field back into setProgress, so the same value is
 * applied again after the delay.
 */
package com.zenranix.jiakao.android.main;

class ProgressUpdateRunnable implements Runnable {

    final ProgressLayoutListener listener;

    ProgressUpdateRunnable(ProgressLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progress.setProgress(listener.progress.progress);
    }
}
