/*
 * Keeps ApplyFragment's currentCoachId in step with the ViewPager, setting it from getCoachIdAt
 * whenever a page is selected. Scroll callbacks are left empty.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.support.v4.view.ViewPager;

import cn.callalin.android.mars.student.manager.helper.EventTracker;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ApplyFragment host;

    PageChangeListener(ApplyFragment host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // The selected position is mapped to a coach id through the host, so the host's list must
        // match the pager's pages.
        host.currentCoachId = host.getCoachIdAt(i);
        EventTracker.onEvent("");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
