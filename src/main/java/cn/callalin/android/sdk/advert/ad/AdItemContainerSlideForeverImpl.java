/*
 * Ad-item container built on ForeverViewPager, whose pager positions are mapped back to list
 * indexes by the adapter's calculateAdjustPosition. The constructor wraps each AdItem of the ad in
 * a ViewInfo with its show duration and adds it to viewInfoList. It then installs a
 * CacheForeverAdapter that serves each info's view and fills the pager through updateView(). The
 * page change listener tracks scrolling and forwards selections to the PageListener, which
 * AdContainerLoopManager combines with isTouching(), isScrolling(), nextItem() and
 * getSleepLongMs() to time automatic paging.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

class AdItemContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;
    final Ad ad;
    final AdOptions adOptions;
    /**
     * Holds the pages in order. The adapter, updateView() and getSleepLongMs() all read this list,
     * and getViewInfoList() hands out copies of it.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    private TouchManager touchManager;

    public AdItemContainerSlideForeverImpl(boolean startImmediate, Context context, int adId, final Ad ad, AdOptions adOptions, EventBus bus) {
        super(startImmediate, context, adOptions);
        this.ad = ad;
        this.adOptions = adOptions;
        // The TouchManager is also the view's touch listener, so isTouching() reflects the user's
        // finger on this pager.
        touchManager = new TouchManager();
        this.setOnTouchListener(touchManager);
        if (this.ad != null) {
            for (int i = 0; i < this.ad.getList().size(); i++) {
                AdItem item = ad.getList().get(i);
                AdView.ViewInfo info = new AdView.ViewInfo(
                        new AdItemViewCreator(adId, item)
                        , i
                        , new AdView.IndicatorInfo(item));
                info.setShowDurationMs(item.getShowDurationMs());
                addCustomView(info, false);
            }
        }
        updateAdapter();
        if (adOptions != null) {
            // Scroll speed is changed only for a positive option; otherwise the pager keeps its
            // default speed.
            if (adOptions.getAdItemScrollDurationMs() > 0) {
                setScrollDuration(adOptions.getAdItemScrollDurationMs());
            }
        }
        updateView();
    }

    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            protected View getView(int position) {
                return viewInfoList.get(position).getOrCreateView();
            }
        };
        this.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True whenever the page is off its resting position by any pixel, so the loop
                // manager skips ticks during drags and animated page changes.
                scrolling = positionOffsetPixels != 0;
            }

            @Override
            public void onPageSelected(int i) {
                if (pageListener != null) {
                    pageListener.onPageChanged(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public boolean isTouching() {
        return touchManager.isTouching();
    }

    @Override
    public void nextItem() {
        // Does nothing on an empty list; otherwise the adapter picks the next position.
        if (viewInfoList.size() == 0) return;
        foreverAdapter.next();
    }

    boolean scrolling;

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        return ad != null && ad.isStartup() ? 1 : -1;//开机广告只播放一次，其他一直播放
    }

    @Override
    public void updateView() {
        //更新View之前先Remove
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            View view = viewInfo.createNewView();
            if (view == null) {
                AdLogger.e("createNewView is null");
                continue;
            }
            // A View can have only one parent, so a view still attached elsewhere is detached
            // first; otherwise addView would throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    AdView.PageListener pageListener;

    @Override
    public void setPageListener(AdView.PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean reset) {
        // An insert location of -1 appends, -2 prepends and -3 leaves the list alone. An index
        // from 0 up to the current size inserts at that index: with three items, 3 appends and 5
        // is dropped without a log.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            // -3：不插入列表
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }
        // With reset, the adapter is notified and all pager children are rebuilt. The constructor
        // passes false and builds once at the end.
        if (reset) {
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        super.release();
        if (viewInfoList != null) {
            // Each page view that has already been created and is an AdItemView is released before
            // the list is emptied. The adapter is then told that the count changed.
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                View view = viewInfo.getCreatedView();
                if (view != null
                        && view instanceof AdItemView) {
                    ((AdItemView) view).release();
                    AdLogger.v("释放AdItemView");
                }
            }
            viewInfoList.clear();
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
            AdLogger.d(getClass().getSimpleName() + " release");
        }
    }

    @Override
    public boolean foreverFirstTimeNoIdle() {
        return true;
    }

    @Override
    public void setScrollDuration(int duration) {
        AdvertUtils.setScrollDuration(duration, this);
    }

    @Override
    public int getScrollDuration() {
        // Reports 250 ms without options. With options it reports the configured value, even a
        // non-positive one that the constructor never applied.
        return adOptions == null ? 250 : adOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int currentItem) {
        // calculateAdjustPosition turns the pager position into an index in viewInfoList before
        // the duration is read.
        return viewInfoList.get(foreverAdapter.calculateAdjustPosition(currentItem)).getShowDurationMs();
    }
}
