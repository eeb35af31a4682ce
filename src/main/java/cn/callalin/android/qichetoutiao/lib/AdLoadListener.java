package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.List;

/**
 * Forwards loaded ad handlers to the NewsListAdManager singleton, not through owner. Load errors are
 * dropped.
 */
class AdLoadListener implements AdDataListener {
    final NewsListAdManager owner;

    AdLoadListener(NewsListAdManager manager) {
        this.owner = manager;
    }

    @Override
    public void onAdLoaded(final List<AdItemHandler> adItems) {
        if (MiscUtils.isNotEmptyCollection(adItems)) {
            NewsListAdManager.getInstance().setAdItemHandlers(adItems);
        }

    }

    @Override
    public void onReceiveError(Throwable error) {
    }
}
