/*
 * Ties the user-center banner to its container's visibility. The host UserCenterHolder's
 * adContentView is shown once ads load, and hidden on a load error or when the ad is dismissed;
 * leaving the app changes nothing.
 */
package com.zenranix.jiakao.android.main;

import android.view.View;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

class UserCenterAdListener implements AdListener {
    final UserCenterHolder host;

    UserCenterAdListener(UserCenterHolder host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        host.adContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        host.adContentView.setVisibility(View.GONE);
    }

    @Override
    public void onLeaveApp() {

    }

    @Override
    public void onAdDismiss() {
        host.adContentView.setVisibility(View.GONE);
    }
}
