/*
 * Reacts to ad-loading events for one AdView built by ItemListFragment.buildAdView. A load error
 * hides the ad view. A dismissal hides the ad view and, when one was supplied, the enclosing
 * parent view as well.
 */
package cn.callalin.android.busybox.lib.home;

import android.view.View;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

class AdViewListener implements AdListener {
    final ItemListFragment fragment;
    final AdView adView;
    final View parentView;

    AdViewListener(ItemListFragment fragment, AdView adView, View parentView) {
        this.fragment = fragment;
        this.adView = adView;
        this.parentView = parentView;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {

    }

    @Override
    public void onReceiveError(Throwable throwable) {
        LogUtils.i("Sevn", "advert error ", throwable);
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdDismiss() {
        adView.setVisibility(View.GONE);
        // MainFragment.addAdModule passes null as the parent, so in that case only the ad view
        // itself is hidden.
        if (parentView != null) {
            parentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLeaveApp() {
    }
}
