/*
 * Keeps the mark list in step with its pager: on each page selection it stores the new index,
 * updates the position label, and retitles the screen when title changing is on. Scroll and
 * scroll-state callbacks do nothing.
 */
package com.zenranix.jiakao.android;

import android.support.v4.view.ViewPager;

class MarkPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainMarkList activity;

    MarkPageChangeListener(MainMarkList activity) {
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
        if (activity.changeTitle) {
            activity.setTopTitle(activity.dataList.get(position).title);
        }
        activity.currentIndex = position;
        // The label is one-based, so position 0 of 12 pages reads "1/12".
        activity.labelText.setText((position + 1) + "/" + activity.dataList.size());
    }
}
