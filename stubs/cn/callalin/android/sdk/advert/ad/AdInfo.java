/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * The page of one ad, with the ad itself.
 */
class AdInfo extends AdView.ViewInfo {

    private final AdItem adItem;

    AdInfo(AdView.ViewCreator creator, int insertLocation, AdItem adItem) {
        super(creator, insertLocation, new AdView.IndicatorInfo(adItem));
        this.adItem = adItem;
    }

    String getClickUrl() {
        return adItem.getClickUrl();
    }

    AdItem getAdItemInfo() {
        return adItem;
    }

    @Override
    public long getAdId() {
        return adItem.getAdvertId();
    }
}
