/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import java.util.List;

/**
 * Hears what happens to an ad view: its ads loaded (one handler each) or couldn't be, it was closed,
 * the user left the app through an ad.
 */
public interface AdListener {
    void onAdLoaded(List<AdItemHandler> adItemHandlers);

    void onReceiveError(Throwable throwable);

    void onAdDismiss();

    void onLeaveApp();
}
