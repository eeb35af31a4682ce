package com.zenranix.jiakao.android.main;

import android.support.v4.view.ViewPager;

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
        // On page 0 the menu opens by swiping anywhere (mode 1). Other pages allow only the edge
        // margin (mode 0), leaving swipes to the pager.
        switch (currentTab) {
            case 0:
                activity.slidingMenu.setTouchModeAbove(1);
                break;
            default:
                activity.slidingMenu.setTouchModeAbove(0);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
