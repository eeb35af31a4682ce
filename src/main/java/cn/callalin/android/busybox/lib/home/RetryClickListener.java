/*
 * Tapping the error view restarts loading, which also resets the start time for the duration
 * statistic.
 */
package cn.callalin.android.busybox.lib.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MainFragment fragment;

    RetryClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initData();
    }
}
