/*
 * Moves the launch screen on to the next screen in response to splash-ad events, sharing the
 * pendingJump and adReady flags and a scheduled jumpRunnable with Login.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.utils.AdvertUtils;

import java.util.List;

class LoginAdListener implements AdListener {

    final Login login;

    LoginAdListener(Login login) {
        this.login = login;
    }

    @Override
    public void onAdDismiss() {
        // If onLeaveApp has already marked a jump as pending, or the activity is finishing, the
        // move is skipped here.
        if (!login.pendingJump && !login.isFinishing()) {
            login.handler.removeCallbacks(login.jumpRunnable);
            login.goToNextScreen();
        }
    }

    @Override
    public void onLeaveApp() {
        login.handler.removeCallbacks(login.jumpRunnable);
        login.pendingJump = true;
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> list) {
        if (!login.adReady && !login.isFinishing()) {
            login.handler.removeCallbacks(login.jumpRunnable);
            login.adReady = true;
            // The ad is shown at once only when startUpImageId is 0; otherwise it is only marked
            // ready.
            if (login.startUpImageId == 0) {
                login.showAd();
            }
        } else {
            // A load that arrives after the ad is ready, or while the activity is finishing, is
            // only counted as a statistics event.
            AdvertUtils.statisticsEvent("开屏广告展示超时", 52);
        }
    }

    @Override
    public void onReceiveError(Throwable throwable) {
        // An error before the ad is ready leaves the scheduled jumpRunnable in place, and that
        // runnable moves the screen on.
        if (login.adReady) {
            login.handler.removeCallbacks(login.jumpRunnable);
            login.goToNextScreen();
        }
    }
}
