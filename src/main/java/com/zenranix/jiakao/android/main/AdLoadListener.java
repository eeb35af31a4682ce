/*
 * Receives ad-loading callbacks for SubjectTwoFragment and, once ads arrive, puts the fragment's
 * AdView into the page's ad container. Errors, dismissals and leaving the app are ignored.
 */
package com.zenranix.jiakao.android.main;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import com.zenranix.jiakao.android.R;

import java.util.List;

class AdLoadListener implements AdListener {
    final SubjectTwoFragment fragment;

    AdLoadListener(SubjectTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        // 将这个View添加到指定控件下
        LinearLayout adContainerLayout = (LinearLayout) fragment.findViewById(R.id.toutiao_item);
        // Removing the old children first lets a repeated callback re-add the same adView, since
        // addView throws if the view still has a parent.
        adContainerLayout.removeAllViews();
        adContainerLayout.addView(fragment.adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onReceiveError(Throwable throwable) {
    }

    @Override
    public void onAdDismiss() {
    }

    @Override
    public void onLeaveApp() {
    }
}
