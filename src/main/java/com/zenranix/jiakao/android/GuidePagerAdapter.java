/*
 * Backs the guide screen's vertical pager with the activity's pages list: the count and each page
 * view come straight from that list, and the view itself serves as the page key.
 */
package com.zenranix.jiakao.android;

import android.view.View;
import android.view.ViewGroup;

import com.zenranix.jiakao.android.ui.common.vertical_pager.VerticalPagerAdapter;

class GuidePagerAdapter extends VerticalPagerAdapter {
    final GuideActivity1 activity;

    GuidePagerAdapter(GuideActivity1 guideActivity1) {
        activity = guideActivity1;
    }

    @Override
    public int getCount() {
        return activity.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View pageView = activity.pages.get(position);
        // Each page fills the container; a view with a parent cannot be added again, so
        // destroyItem must remove it before the pager reinstates it.
        container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
