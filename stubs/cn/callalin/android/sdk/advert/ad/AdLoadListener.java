/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.sdk.advert.bean.Ad;

/**
 * Hears, on the UI thread, the result of AdLoader.loadDataAsync.
 */
public interface AdLoadListener {
    void onLoaded(Ad ad);

    void onFailure(Exception e);
}
