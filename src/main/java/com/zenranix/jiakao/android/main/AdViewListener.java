package com.zenranix.jiakao.android.main;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import com.zenranix.jiakao.android.R;

import java.util.List;

/**
 * Puts the shared ad view into the page once ads load. The other callbacks ignore their events, so
 * a failed load leaves the panel as it was.
 */
class AdViewListener implements AdListener {
    final SubjectThreeFragment fragment;

    AdViewListener(SubjectThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> list) {
        LinearLayout childView = (LinearLayout) fragment.findViewById(R.id.toutiao_item);
        // Clearing first detaches adView if an earlier load already added it. A second addView of
        // a child that still has a parent would throw.
        childView.removeAllViews();
        childView.addView(fragment.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onReceiveError(Throwable throwable) {
    }

    @Override
    public void onLeaveApp() {
    }
}
