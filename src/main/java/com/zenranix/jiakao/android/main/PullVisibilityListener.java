/*
 * Keeps the current fragment's description arrow in step with the pull layout, passing false to
 * updateDescArrow when the layout shows and true when it hides.
 */
package com.zenranix.jiakao.android.main;

class PullVisibilityListener implements PullRefreshLayout.PullVisibilityCallback {

    final MainActivity activity;

    PullVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.currentFragment.updateDescArrow(false);
    }

    @Override
    public void onHide() {
        activity.currentFragment.updateDescArrow(true);
    }
}
