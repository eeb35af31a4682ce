/*
 * Hides or reveals parts of a news list's ad header as the ad SDK reports results. A failed,
 * dismissed or empty load hides the fragment's shared adView. A non-empty load shows the optional
 * spacing view handed in at construction.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

class AdLoadListener implements AdListener {

    final NewsCategoryListFragment fragment;
    final View containerView;

    AdLoadListener(NewsCategoryListFragment fragment, View containerView) {
        this.fragment = fragment;
        this.containerView = containerView;
    }

    @Override
    public void onAdDismiss() {
        fragment.adView.setVisibility(View.GONE);
    }

    @Override
    public void onLeaveApp() {

    }

    @Override
    public void onAdLoaded(List<AdItemHandler> list) {
        if (MiscUtils.isEmpty(list)) {
            fragment.adView.setVisibility(View.GONE);
        } else {
            // containerView is null when the header is the bare ad view, so a successful load then
            // changes nothing here.
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        fragment.adView.setVisibility(View.GONE);
    }
}
