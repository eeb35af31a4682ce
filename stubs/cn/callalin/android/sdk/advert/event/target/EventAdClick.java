/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * An ad item was clicked; closeAfterClick asks its ad view to close too.
 */
public class EventAdClick extends AdEvent {

    private final AdItem item;
    private final boolean closeAfterClick;

    public EventAdClick(int adViewInnerId, AdItem item, boolean closeAfterClick) {
        super(adViewInnerId);
        this.item = item;
        this.closeAfterClick = closeAfterClick;
    }

    public AdItem getItem() {
        return item;
    }

    public boolean isCloseAfterClick() {
        return closeAfterClick;
    }
}
