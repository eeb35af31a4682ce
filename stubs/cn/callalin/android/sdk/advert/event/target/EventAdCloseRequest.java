/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * The ad asks its view to close.
 */
public class EventAdCloseRequest extends AdEvent {

    public enum CloseType {
        CLICK_CLOSE, TIME_OUT
    }

    private final Ad ad;
    private final AdItem item;
    private final CloseType closeType;

    public EventAdCloseRequest(int adViewInnerId, Ad ad, AdItem item, CloseType closeType) {
        super(adViewInnerId);
        this.ad = ad;
        this.item = item;
        this.closeType = closeType;
    }

    public Ad getAd() {
        return ad;
    }

    public AdItem getItem() {
        return item;
    }

    public CloseType getCloseType() {
        return closeType;
    }
}
