/*
 * Reacts to AdManager's load result for the fragment's ad panel. On success it inserts a custom
 * entry into the fragment's AdView and mounts that view in the container; on error it hides the
 * container. It reads the fragment's adView field, which loadAd assigns before starting the load.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;
import java.util.Random;

class AdLoadListener implements AdListener {
    final ApplyFragment outerFragment;
    final ViewGroup adContainer;

    AdLoadListener(ApplyFragment fragment, ViewGroup container) {
        this.outerFragment = fragment;
        this.adContainer = container;
    }

    public void onAdLoaded(List<AdItemHandler> handlerList) {
        adContainer.setVisibility(View.VISIBLE);
        // Insert the custom view at a random position among the loaded ad items
        int targetIndex = new Random().nextInt(handlerList.size() + 1);
        // nextInt(size + 1) yields 0 to size, so with three loaded items the custom entry can land
        // first, last or anywhere between.
        outerFragment.adView.addCustomView(new AdContentProvider(this), targetIndex, true);
        // Clearing first keeps the container holding only the AdView, even if this callback fires
        // more than once.
        adContainer.removeAllViews();
        adContainer.addView(outerFragment.adView);
    }

    public void onReceiveError(Throwable throwable) {
        adContainer.setVisibility(View.GONE);
    }

    public void onAdDismiss() {
    }

    public void onLeaveApp() {
    }
}
