/*
 * Passes the pull distance on to the current fragment and the view behind it: the fragment gets
 * half as a top margin and the view behind gets the full value.
 */
package com.zenranix.jiakao.android.main;

class PullOffsetListener implements PullRefreshLayout.PullOffsetCallback {

    final MainActivity activity;

    PullOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullOffset(int pullUpDistance) {
        // Skipped while the fragment is not added; for example, a pull of 120 gives a margin of
        // 60.
        if (activity.currentFragment.isAdded()) {
            activity.currentFragment.adjustTopMargin(pullUpDistance / 2);
            activity.behindView.setOffset(pullUpDistance);
        }
    }
}
