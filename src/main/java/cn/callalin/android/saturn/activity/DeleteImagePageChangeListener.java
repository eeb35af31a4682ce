/*
 * Keeps the preview's title bar showing a "current/total" page counter. Only page selection is
 * handled; scroll events are ignored.
 */
package cn.callalin.android.saturn.activity;

import android.support.v4.view.ViewPager;

class DeleteImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final DeleteImageActivity activity;

    DeleteImagePageChangeListener(DeleteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The int addition runs before the string concatenation, so the second of five images
        // (position 1) shows "2/5" and not "11/5".
        activity.navigationBarLayout.setTitle(position + 1 + "/" + activity.imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
