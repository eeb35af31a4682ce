/*
 * Vertical slide-show container for the items of one ad. The constructor wraps each AdItem in a
 * ViewInfo carrying its show duration and sets a PagerAdapter whose pages are this pager's own
 * child views. It also listens for scrolling and page selection, then calls updateView() to add
 * one child per ViewInfo. AdContainerLoopManager pages automatically through the page listener,
 * isTouching(), isScrolling(), nextItem() and getSleepLongMs(). Here a pager position is used
 * directly as a list index.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 幻灯类型广告容器
 */
class AdItemContainerSlideImpl extends VerticalViewPager implements AdItemContainer {
    final Ad mAd;
    final AdOptions mAdOptions;
    /**
     * Page order follows this list, because updateView() adds children in the same order and the
     * adapter serves them by position.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();

    public AdItemContainerSlideImpl(boolean startImmediate, Context context, int adId, final Ad ad, AdOptions adOptions, EventBus bus) {
        super(context, adOptions, startImmediate);
        mAd = ad;
        mAdOptions = adOptions;
        mTouchManager = new TouchManager();
        this.setOnTouchListener(mTouchManager);
        if (mAd != null) {
            for (int i = 0; i < mAd.getList().size(); i++) {
                AdItem item = ad.getList().get(i);
                AdView.ViewInfo info = new AdView.ViewInfo(
                        new AdItemViewCreator(adId, item)
                        , i
                        , new AdView.IndicatorInfo(item));
                info.setShowDurationMs(item.getShowDurationMs());
                addCustomView(info, false);
            }
        }
        final ViewPagerAdapter adapter = new ViewPagerAdapter();
        this.setAdapter(adapter);
        this.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // True whenever the page sits off its resting position by any pixel. The loop
                // manager skips ticks while it is true.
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
        if (adOptions != null) {
            if (adOptions.getAdItemScrollDurationMs() > 0) {
                setScrollDuration(adOptions.getAdItemScrollDurationMs());
            }
        }
        updateView();
    }

    private TouchManager mTouchManager;

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        if (viewInfoList.size() == 0) return;
        // Wraps around: with three items, page 2 goes to page 0 and any other page goes to the
        // next one.
        if (getCurrentItem() == viewInfoList.size() - 1) {
            setCurrentItem(0);
        } else {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    boolean scrolling;

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        return mAd != null && mAd.isStartup() ? 1 : -1;//开机广告只播放一次，其他一直播放
    }

    @Override
    public void updateView() {
        //更新View之前先Remove
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            // Null entries and infos that yield no view are skipped and get no child.
            if (viewInfo == null) continue;
            View view = viewInfo.createNewView();
            if (view == null) {
                AdLogger.e("createNewView is null");
                continue;
            }
            // A view attached to another parent is detached first, because addView rejects a View
            // that already has a parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
        // A rebuild returns to the first page without animation, and then the adapter rereads the
        // count.
        this.setCurrentItem(0, false);
        getAdapter().notifyDataSetChanged();
    }

    AdView.PageListener pageListener;

    @Override
    public void setPageListener(AdView.PageListener listener) {
        pageListener = listener;
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean reset) {
        // -1 appends, -2 prepends and -3 skips the list. An index up to the current size inserts
        // at that index: with three items, 3 appends and 5 is logged and dropped.
        if (viewInfo.getInsertLocation() == -1) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            // -3：不插入列表
        } else {
            if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
                viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
            } else {
                AdLogger.e("addCustomView error insert location " + viewInfo.getInsertLocation() + "," +
                        "currentSize is :" + viewInfoList.size());
            }
        }
        // With reset, the children are rebuilt, which also moves the pager back to page 0.
        if (reset) {
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                // Only views that were already created and are AdItemViews are released. After the
                // list is cleared the adapter is notified, so its count drops to 0.
                View createdView = viewInfo.getCreatedView();
                if (createdView != null
                        && createdView instanceof AdItemView) {
                    ((AdItemView) createdView).release();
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
        return false;
    }

    @Override
    public void setScrollDuration(int duration) {
        AdvertUtils.setScrollDuration(duration, this);
    }

    @Override
    public int getScrollDuration() {
        // Reports 250 ms without options. Otherwise it reports the option value, even a
        // non-positive one that the constructor did not apply.
        return mAdOptions == null ? 250 : mAdOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int currentItem) {
        // The pager position indexes the list directly; for example, page 1 returns the show
        // duration of the second item.
        return viewInfoList.get(currentItem).getShowDurationMs();
    }

    /**
     * 页面即容器中已添加的子View
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the child that updateView() added at this position rather than creating a
            // page, so nothing is added to the container here.
            return getChildAt(position);
        }

        /**
         * Pages stay attached as the pager's children, so nothing is removed when a page is
         * destroyed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
