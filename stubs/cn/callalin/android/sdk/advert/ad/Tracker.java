/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.List;

/**
 * Tracks the views and clicks of ads, as the options allow.
 */
class Tracker {

    enum AdControlType {
        VIEW, CLICK
    }

    /**
     * Counts a view each time the view comes on screen, unless the options turn view tracking off.
     */
    static void addViewTracker(View view, final AdOptions options) {
        if (options == null || !options.getTrackOptions().isTrackView()) {
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StatisticsUtils.onEvent(ActivityTracker.getContext(), "advert", "view-" + options.getAdId());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    static void sendAdItemTracker(int adId, List<AdItem> items, AdControlType type) {
        for (AdItem item : items) {
            StatisticsUtils.onEvent(ActivityTracker.getContext(), "advert",
                    type.name().toLowerCase() + "-" + adId + "-" + item.getAdvertId());
        }
    }
}
