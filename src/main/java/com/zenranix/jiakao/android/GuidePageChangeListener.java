/*
 * Page-change listener for the guide screen's vertical pager whose scroll, selection and state
 * callbacks all do nothing, so attaching it changes no paging behaviour.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.ui.common.vertical_pager.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity1 activity;

    GuidePageChangeListener(GuideActivity1 guideActivity1) {
        activity = guideActivity1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
