/*
 * Stand-in for the maker's ad SDK (cn.callalin.android.sdk.advert), which can't be had: an ad service with no
 * ad server of its own. It shows the ads that the ad host (the API replacement's data) holds for an ad space,
 * and none when it holds none; it serves no ads itself.
 */
package cn.callalin.android.sdk.advert.ad;

import android.view.View;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Makes the page of one ad for the ad view with this inner id: a dialog page for a dialog ad (show
 * type PI with its buttons), else the ad's image page.
 */
class AdItemViewCreator implements AdView.ViewCreator {

    private final int adViewInnerId;
    private final AdItem item;

    AdItemViewCreator(int adViewInnerId, AdItem item) {
        this.adViewInnerId = adViewInnerId;
        this.item = item;
    }

    @Override
    public View createView() {
        AdView host = AdView.find(adViewInnerId);
        if (host == null || host.getAd() == null) {
            return null;
        }
        Ad ad = host.getAd();
        if (ad.getShowType() == Ad.SHOW_TYPE_PI && ad.getDialogAdExtra() != null) {
            return new AdItemDialogViewImpl(host.getContext(), adViewInnerId, ad, item, host.getBus(), host.getOptions());
        }
        AdItemView view = new AdItemView(host.getContext(), adViewInnerId, ad, item, host.getBus(), host.getOptions());
        view.showItem();
        return view;
    }
}
