/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * An ad item's image has loaded.
 */
public class EventImageLoadSuccess extends AdEvent {

    private final Ad ad;
    private final AdItem item;

    public EventImageLoadSuccess(int adViewInnerId, Ad ad, AdItem item) {
        super(adViewInnerId);
        this.ad = ad;
        this.item = item;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getItem() {
        return item;
    }
}
