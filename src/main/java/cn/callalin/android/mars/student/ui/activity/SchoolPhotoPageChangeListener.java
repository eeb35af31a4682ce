/*
 * Tracks the photo pager: on each page selection it stores the position, updates the counter text
 * and asks the activity to load more photos if needed.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.support.v4.view.ViewPager;

class SchoolPhotoPageChangeListener implements ViewPager.OnPageChangeListener {

    final SchoolPhotoActivity activity;

    SchoolPhotoPageChangeListener(SchoolPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.currentPosition = position;
        // The counter is one-based against the total, so position 0 of 12 shows "1/12".
        this.activity.indexText.setText((this.activity.currentPosition + 1) + "/" + this.activity.totalCount);
        this.activity.loadMoreIfNeeded();
    }
}
