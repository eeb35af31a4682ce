package com.zenranix.jiakao.android.main;

import android.support.v4.view.ViewPager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    TabPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int currentTab) {
        // On page 0 the menu opens by swiping anywhere. Other pages allow only the edge margin,
        // leaving swipes to the pager.
        switch (currentTab) {
            case 0:
                activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                break;
            default:
                activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
