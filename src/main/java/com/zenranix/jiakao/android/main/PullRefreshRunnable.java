/*
 * When run, asks the held PullRefreshLayout to animate to an offset equal to its behind view's
 * height.
 */
package com.zenranix.jiakao.android.main;

class PullRefreshRunnable implements Runnable {
    final PullRefreshLayout layout;

    PullRefreshRunnable(PullRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.animateToOffset(layout.getBehindViewHeight());
    }
}
