/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * Hears the ads of an ad space loaded without a view, or the error.
 */
public interface AdDataListener {
    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onReceiveError(Throwable throwable);
}
