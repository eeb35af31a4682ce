/*
 * Runnable that calls reload on the given PracticeHeader when run.
 */
package com.zenranix.jiakao.android.ui;

class ReloadTask implements Runnable {

    final PracticeHeader mediaView;

    ReloadTask(PracticeHeader mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void run() {
        mediaView.reload();
    }
}
