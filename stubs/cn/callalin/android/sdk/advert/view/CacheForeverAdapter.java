/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

/**
 * The pages of a ForeverViewPager, one per item; next() goes on to the following page and from the
 * last back to the first. A page's view is made once (getView, by default the view already made for
 * the item, else createNewView) and kept. It sets itself as the pager's adapter.
 */
public abstract class CacheForeverAdapter<T> extends PagerAdapter {

    private final ViewPager pager;
    private final List<T> items;

    public CacheForeverAdapter(ViewPager pager, List<T> items) {
        this.pager = pager;
        this.items = items;
        pager.setAdapter(this);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * The item index of a pager position.
     */
    public int calculateAdjustPosition(int position) {
        int size = items.size();
        return size == 0 ? 0 : position % size;
    }

    public void next() {
        int size = getCount();
        if (size == 0) {
            return;
        }
        int next = pager.getCurrentItem() + 1;
        pager.setCurrentItem(next >= size ? 0 : next, true);
    }

    /**
     * The view of the item at the position.
     */
    protected View getView(int position) {
        T item = items.get(position);
        if (item instanceof AdView.ViewInfo && ((AdView.ViewInfo) item).getCreatedView() != null) {
            return ((AdView.ViewInfo) item).getCreatedView();
        }
        View view = createNewView(item);
        if (item instanceof AdView.ViewInfo && view != null) {
            ((AdView.ViewInfo) item).setCreatedView(view);
        }
        return view;
    }

    /**
     * Makes the view of an item (null: an empty page).
     */
    protected View createNewView(T item) {
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(calculateAdjustPosition(position));
        if (view == null) {
            view = new View(container.getContext());
        }
        if (view.getParent() != container) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
