package com.zenranix.jiakao.android.vip;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenranix.jiakao.android.R;

/**
 * 切换页面时突出当前页的标题（左：练习，右：考试），另一个变暗缩小
 */
class PracticePageChangeListener implements ViewPager.OnPageChangeListener {
    final VipPracticeList activity;

    PracticePageChangeListener(VipPracticeList activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        View leftHeader = activity.findViewById(R.id.vip_practice_left_header);
        View rightHeader = activity.findViewById(R.id.vip_practice_right_header);
        if (position == 0) {
            activity.animateAlphaScale(leftHeader, 0.7f, 1f, 0.9f, 1f);
            activity.animateDimScale(rightHeader, 1f, 0.9f);
        } else {
            activity.animateAlphaScale(rightHeader, 0.7f, 1f, 0.9f, 1f);
            activity.animateDimScale(leftHeader, 1f, 0.9f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
