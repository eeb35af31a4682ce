/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * The pager that shows an ad view's pages (its ads and custom views) and turns them.
 */
interface AdItemContainer {
    boolean isTouching();

    boolean isScrolling();

    void nextItem();

    int getCurrentItem();

    /**
     * How many rounds the pages turn (-1 without end).
     */
    int getLoopCount();

    void updateView();

    void setPageListener(AdView.PageListener listener);

    void addCustomView(AdView.ViewInfo viewInfo, boolean reset);

    List<AdView.ViewInfo> getViewInfoList();

    void release();

    boolean foreverFirstTimeNoIdle();

    void setScrollDuration(int duration);

    int getScrollDuration();

    /**
     * How long the page shows (ms).
     */
    int getSleepLongMs(int currentItem);
}
