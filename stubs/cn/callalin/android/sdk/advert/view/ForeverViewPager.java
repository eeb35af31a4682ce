/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import cn.callalin.android.sdk.advert.ad.AdOptions;

/**
 * The pager of an ad view whose pages turn round without end.
 */
public class ForeverViewPager extends ViewPager {

    protected final AdOptions options;
    protected final boolean startImmediate;

    public ForeverViewPager(boolean startImmediate, Context context, AdOptions options) {
        super(context);
        this.startImmediate = startImmediate;
        this.options = options;
    }

    /**
     * Stops telling of page changes.
     */
    public void release() {
        clearOnPageChangeListeners();
    }
}
