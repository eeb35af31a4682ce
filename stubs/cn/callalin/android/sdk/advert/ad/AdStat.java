/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Counts ad clicks and views in the app's stats.
 */
class AdStat {

    private static final AdStat INSTANCE = new AdStat();

    static AdStat getInstance() {
        return INSTANCE;
    }

    void onEventClick(Ad ad, AdItem item) {
        record("click", ad, item);
    }

    void onEventView(Ad ad, AdItem item) {
        record("view", ad, item);
    }

    private void record(String action, Ad ad, AdItem item) {
        String label = action + "-" + (ad == null ? 0 : ad.getId()) + "-" + (item == null ? 0 : item.getAdvertId());
        StatisticsUtils.onEvent(ActivityTracker.getContext(), "advert", label);
    }
}
