/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * An event of one ad view (by its inner id).
 */
public abstract class AdEvent {

    private final int adViewInnerId;

    protected AdEvent(int adViewInnerId) {
        this.adViewInnerId = adViewInnerId;
    }

    public int getAdViewInnerId() {
        return adViewInnerId;
    }
}
