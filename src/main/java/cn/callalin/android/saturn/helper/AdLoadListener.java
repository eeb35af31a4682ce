/*
 * Keeps an ad view's visibility in step with the ad SDK's callbacks: the view is shown once ads
 * load and hidden on an error or a dismissal, while leaving the app changes nothing.
 */
package cn.callalin.android.saturn.helper;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

final class AdLoadListener implements AdListener {

    final AdView adView;

    AdLoadListener(AdView adView) {
        this.adView = adView;
    }

    /**
     * The handler list is ignored, so any load callback makes the view visible.
     */
    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdDismiss() {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void onLeaveApp() {

    }
}
