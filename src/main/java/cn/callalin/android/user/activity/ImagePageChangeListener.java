/*
 * Keeps the photo viewer's index label in step with the pager and reports each page switch through
 * trackEvent.
 */
package cn.callalin.android.user.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

    final ShowPhotoActivity activity;

    ImagePageChangeListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so position 2 of 5 images shows 3/5.
        activity.tvIndex.setText((position + 1) + "/" + activity.images.size());
        activity.trackEvent("切换图片" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
}
