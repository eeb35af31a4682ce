/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * One loaded ad, as handed to the listeners.
 */
public class AdItemHandler {

    private final AdItem adItem;

    public AdItemHandler(AdItem adItem) {
        this.adItem = adItem;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
