/*
 * Tracks the time of the last click and uses it to scroll the activity's scroll view back to the
 * top.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

// Two clicks within one second scroll the page back to the top.
class ScrollTopClickListener implements View.OnClickListener {
    final NewsDetailsActivity activity;
    long time;

    ScrollTopClickListener(NewsDetailsActivity activity) {
        this.activity = activity;
        // Timing starts at construction, so a single click within a second of creation also
        // scrolls.
        this.time = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - this.time < 1000) {
            this.activity.scrollView.setSmoothScrollingEnabled(true);
            this.activity.scrollView.scrollTo(0, 0);
        }
        // Updated on every click, so three quick clicks scroll twice: on the second and the third.
        this.time = System.currentTimeMillis();
    }
}
