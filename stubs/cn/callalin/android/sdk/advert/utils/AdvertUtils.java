/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.lang.reflect.Field;

/**
 * Helpers of the ad SDK.
 */
public class AdvertUtils {

    /**
     * A stats event of the ad SDK, labelled with the ad space.
     */
    public static void statisticsEvent(String event, int adId) {
        StatisticsUtils.onEvent(ActivityTracker.getContext(), "advert", event + "-" + adId);
    }

    /**
     * Whether now is inside the item's show time (an unset start or end is open).
     */
    public static boolean isAdItemTimeValid(AdItem item) {
        long now = System.currentTimeMillis();
        return (item.getStartTime() <= 0 || now >= item.getStartTime())
                && (item.getEndTime() <= 0 || now <= item.getEndTime());
    }

    /**
     * Makes the pager's page change take duration ms.
     */
    public static void setScrollDuration(final int duration, ViewPager pager) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            Context context = pager.getContext();
            Scroller scroller = new Scroller(context, (Interpolator) interpolatorField.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            scrollerField.set(pager, scroller);
        } catch (Exception e) {
            AdLogger.w("can't set the scroll duration: " + e);
        }
    }
}
