package com.zenranix.jiakao.android.vip;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * VIP 题库的两页：0 是练习页，1 是考试页
 */
class PracticePagerAdapter extends PagerAdapter {
    final VipPracticeList activity;
    private final View[] pages;

    PracticePagerAdapter(VipPracticeList activity, View practiceView, View examView) {
        this.activity = activity;
        this.pages = new View[]{practiceView, examView};
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages[position];
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
