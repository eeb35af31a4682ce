/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * The ads of an ad view were loaded (fromDb: straight from the stored answer).
 */
public class EventAdLoaded extends AdEvent {

    private final Ad ad;
    private final AdOptions options;
    private final boolean fromDb;

    public EventAdLoaded(Ad ad, int adViewInnerId, AdOptions options, boolean fromDb) {
        super(adViewInnerId);
        this.ad = ad;
        this.options = options;
        this.fromDb = fromDb;
    }

    public Ad getAd() {
        return ad;
    }

    public AdOptions getOptions() {
        return options;
    }

    public boolean isFromDb() {
        return fromDb;
    }
}
