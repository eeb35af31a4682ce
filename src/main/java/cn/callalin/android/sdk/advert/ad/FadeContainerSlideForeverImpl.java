/*
 * Shows a looping, swipeable strip of ad item views. The constructor first appends an optional
 * default-image item to viewInfoList. It then builds a CacheForeverAdapter over that same list,
 * applies a positive scroll duration and rebuilds the child views. The adapter creates each view
 * lazily, attaches view tracking and wires the click handling. Page-change callbacks feed
 * pageListener and the scrolling flag, while TouchManager reports touch state. Later inserts
 * through addCustomView, and release, act on the shared list and then refresh the adapter and the
 * children.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;
import cn.callalin.android.sdk.advert.utils.Excep;
import cn.callalin.android.sdk.advert.view.CacheForeverAdapter;
import cn.callalin.android.sdk.advert.view.ForeverViewPager;

import java.util.ArrayList;
import java.util.List;

class FadeContainerSlideForeverImpl extends ForeverViewPager implements AdItemContainer {

    private final Ad mAd;

    /**
     * Receives each selected page position from onPageSelected; while it is null, page changes are
     * not reported.
     */
    AdView.PageListener pageListener;

    /**
     * Set from onPageScrollStateChanged: true while dragging or settling, false once the pager is
     * idle.
     */
    boolean scrolling;

    /**
     * Ordered source for both the adapter and updateView; addCustomView decides where each entry
     * lands.
     */
    protected List<AdView.ViewInfo> viewInfoList = new ArrayList<>();
    private CacheForeverAdapter<AdView.ViewInfo> foreverAdapter;

    private TouchManager mTouchManager;

    private final AdOptions mAdOptions;

    public FadeContainerSlideForeverImpl(boolean isDebug, Context context, int position,
                                         Ad ad, AdOptions adOptions,
                                         EventBus eventBus) {
        super(isDebug, context, adOptions);
        this.mAd = ad;
        this.mAdOptions = adOptions;
        mTouchManager = new TouchManager();
        setOnTouchListener(mTouchManager);
        // Runs before updateAdapter so that the default item is already in the list when the
        // adapter wraps it.
        addDefault(context, position, adOptions);
        updateAdapter();
        // Zero or negative durations are ignored here and leave the pager's own scroll timing in
        // place.
        if (adOptions != null && adOptions.getAdItemScrollDurationMs() > 0) {
            setScrollDuration(adOptions.getAdItemScrollDurationMs());
        }

        updateView();
    }

    private void addDefault(final Context context, final int position, AdOptions adOptions) {
        if (adOptions == null) {
            return;
        }

        // A default image id of zero or less means no default view, so the list may start empty.
        if (adOptions.getDefaultImageId() <= 0) { //开发者不需要显示默认图的时候
            AdLogger.v(FadeContainerSlideForeverImpl.class.getSimpleName() + ": can not found default ad image,skip add default View.");
            return;
        }

        final Ad ad = new Ad();
        ad.setId(adOptions.getAdId());

        try {
            // The copy is made reflectively through the options class's no-arg constructor, so the
            // caller's tracking settings stay untouched when the default item's tracking is
            // switched off below.
            final AdOptions copy = adOptions.getClass().newInstance();
            adOptions.copy(copy);
            // 默认图不统计点击和展示
            copy.getTrackOptions().setTrackClick(false);
            copy.getTrackOptions().setTrackView(false);

            AdView.ViewInfo defaultView = new AdView.ViewInfo(new AdView.ViewCreator() {
                @Override
                public View createView() {
                    return new AdItemView(context, position, ad, copy);
                }
            }, -3);
            // Passes false so that no adapter refresh or view rebuild happens yet; the constructor
            // does both afterwards.
            addCustomView(defaultView, false);
        } catch (Exception e) {
            // Any reflective or copy failure is wrapped and handed to Excep.throwOrFire, and the
            // default item is then not added.
            Excep.throwOrFire(null, new RuntimeException(e));
        }
    }

    protected void updateAdapter() {
        foreverAdapter = new CacheForeverAdapter<AdView.ViewInfo>(this, viewInfoList) {
            @Override
            protected View createNewView(@NonNull AdView.ViewInfo viewInfo) {
                // 创建视图
                AdLogger.d("start createNewView:" + viewInfo.toString());
                View createdView = viewInfo.createNewView();
                if (createdView == null) {
                    AdLogger.e("createNewView is null");
                    return null;
                }

                // The view is stored on its ViewInfo so that release can later reach it and free
                // AdItemView instances.
                Tracker.addViewTracker(createdView, FadeContainerSlideForeverImpl.this.mAdOptions);
                viewInfo.setCreatedView(createdView);

                // 设置点击事件
                if (createdView instanceof AdItemView) {
                    ((AdItemView) createdView).setClickListener(() -> {
                        // 设置的广告点击监听 直接交由该监听回调
                        if (mAdOptions.getAdItemClickListener() != null) {
                            // A click listener set in the options takes over completely: it gets
                            // the item position, and no jump or click tracking follows.
                            mAdOptions.getAdItemClickListener().onAdItemClick(viewInfo.getPosition());
                            return;
                        }

                        //用户自定义的点击外链地址优先级最高, 其次用广告链接
                        final String clickUrl;
                        // Click URL priority: the options URL with this item's ad id appended,
                        // then the AdInfo's own URL, otherwise null is passed to jump.
                        if (!TextUtils.isEmpty(mAdOptions.getClickUrl())) {
                            //如果是用户自行传入 直接拼接ad自增ID
                            clickUrl = mAdOptions.appendClickId(viewInfo.getAdId());
                        } else if (viewInfo instanceof AdInfo) {
                            clickUrl = ((AdInfo) viewInfo).getClickUrl();
                        } else {
                            clickUrl = null;
                        }

                        ((AdItemView) createdView).jump(clickUrl);

                        // Only for sub-ads backed by AdInfo: a one-item Ad is built so that the
                        // click is reported for that single item.
                        if (mAdOptions.isSubAd() && viewInfo instanceof AdInfo) {
                            Ad oneAd = new Ad();
                            oneAd.addItem(((AdInfo) viewInfo).getAdItemInfo());
                            Tracker.sendAdItemTracker(oneAd.getId(), oneAd.getList()
                                    , Tracker.AdControlType.CLICK);

                        }
                    });
                }
                // Applied to every created view, not only to AdItemView instances.
                createdView.setClickable(true);
                return createdView;
            }
        };

        setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (pageListener != null)
                    pageListener.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }
        });
    }

    @Override
    public boolean isTouching() {
        return mTouchManager.isTouching();
    }

    @Override
    public void nextItem() {
        // Guards the adapter's advance when no item exists, for example when no default image was
        // configured and nothing else was added.
        if (viewInfoList.size() == 0)
            return;

        foreverAdapter.next();
    }

    @Override
    public boolean isScrolling() {
        return scrolling;
    }

    @Override
    public int getLoopCount() {
        // A startup ad loops once; every other case, including a null ad, returns -1.
        return mAd != null && mAd.isStartup() ? 1 : -1;
    }

    @Override
    public void setPageListener(AdView.PageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public void updateView() {
        // Children are cleared and then rebuilt from the list, so each call yields fresh views in
        // list order.
        removeAllViews();
        for (AdView.ViewInfo viewInfo : viewInfoList) {
            if (viewInfo != null) {
                // 每次updateView的时候都重新获取视图
                View aView = viewInfo.createNewView();

                if (aView == null) {
                    AdLogger.e("createNewView is null");
                    continue;
                }

                // A view can have only one parent, so it is detached first; addView would
                // otherwise throw IllegalStateException.
                if (aView.getParent() != null) {
                    ((ViewGroup) aView.getParent()).removeView(aView);
                }

                addView(aView);
            }
        }
    }

    @Override
    public void addCustomView(AdView.ViewInfo viewInfo, boolean shouldUpdate) {
        // -1: 末尾, -2: 头部, -3: 末尾, 其余为指定位置
        if (viewInfo.getInsertLocation() == -1) {
            // -1 appends to the end of the list.
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() == -2) {
            // -2 inserts at index 0, ahead of every existing item.
            viewInfoList.add(0, viewInfo);
        } else if (viewInfo.getInsertLocation() == -3) {
            viewInfoList.add(viewInfo);
        } else if (viewInfo.getInsertLocation() <= viewInfoList.size()) {
            // A non-negative location up to the current size inserts at that index; a location
            // past the size is silently dropped.
            viewInfoList.add(viewInfo.getInsertLocation(), viewInfo);
        }

        if (shouldUpdate) {
            // Assumes an adapter is already set; the constructor avoids this branch by passing
            // false.
            getAdapter().notifyDataSetChanged();
            updateView();
        }
    }

    @Override
    public List<AdView.ViewInfo> getViewInfoList() {
        // Returns a copy, so callers cannot reorder or change the list the adapter reads.
        return new ArrayList<>(viewInfoList);
    }

    @Override
    public void release() {
        super.release();
        if (viewInfoList != null) {
            for (AdView.ViewInfo viewInfo : viewInfoList) {
                // Only views already created by the adapter and of type AdItemView are released;
                // views that were never created are skipped.
                View view = viewInfo.getCreatedView();
                if (view != null && view instanceof AdItemView) {
                    AdItemView adItemView = (AdItemView) view;
                    adItemView.release();
                }
            }

            // The list is emptied before the adapter is notified, so the pager redraws with no
            // items.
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
        // Falls back to 250 ms without options; otherwise it returns the configured value even
        // when that value is not positive.
        return mAdOptions == null ? 250 : mAdOptions.getAdItemScrollDurationMs();
    }

    @Override
    public int getSleepLongMs(int enterPosition) {
        // Maps the adapter's looping position back to a real list index, then returns that item's
        // display time.
        return viewInfoList.get(foreverAdapter.calculateAdjustPosition(enterPosition)).getShowDurationMs();
    }
}
