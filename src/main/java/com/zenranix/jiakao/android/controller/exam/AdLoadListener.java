/*
 * Places a loaded ad inside the rest dialog. When the ad SDK reports that loading is done, the ad
 * view becomes the dialog's custom view, with full width and content height. Errors, leaving the
 * app and ad dismissal are ignored.
 */
package com.zenranix.jiakao.android.controller.exam;

import android.view.ViewGroup;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

import java.util.List;

class AdLoadListener implements AdListener {
    final ExamCountdown timer;
    final RabbitDialog dialog;
    final AdView adView;

    AdLoadListener(ExamCountdown timer, RabbitDialog dialog, AdView adView) {
        this.timer = timer;
        this.dialog = dialog;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> list) {
        // The ad is attached only to a dialog that is still showing, so a load that finishes after
        // the dialog closed has no effect. The list of loaded items itself is not used.
        if (dialog != null && dialog.isShowing()) {
            dialog.setCustomView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onReceiveError(Throwable throwable) {
    }

    @Override
    public void onLeaveApp() {
    }

    @Override
    public void onAdDismiss() {
    }
}
