/*
 * Pager adapter for mark list pages that reuses page views through the activity's recycledViews
 * list: destroyItem puts removed pages back on the list and instantiateItem takes from its front,
 * building a new RecycledView only when the list is empty. Page count and the data bound to each
 * page come from the activity's dataList.
 */
package com.zenranix.jiakao.android;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.MiscUtils;
import com.zenranix.jiakao.android.ui.RecycledView;

class MarkPagerAdapter extends PagerAdapter {
    final MainMarkList activity;

    MarkPagerAdapter(MainMarkList activity) {
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding one view when the pool is empty keeps the remove(0) below from failing on an
        // empty list.
        if (MiscUtils.isEmptyCollection(activity.recycledViews)) {
            activity.recycledViews.add(new RecycledView(activity));
        }
        RecycledView recycledView = (RecycledView) activity.recycledViews.remove(0);
        recycledView.setData(activity.dataList.get(position));
        // The page fills the pager in both directions.
        container.addView(recycledView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return recycledView;
    }

    @Override
    public int getCount() {
        return activity.dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        RecycledView recycledView = (RecycledView) object;
        container.removeView(recycledView);
        // Returning the removed view to the pool lets the next instantiateItem rebind it instead
        // of constructing a new one.
        activity.recycledViews.add(recycledView);
    }
}
