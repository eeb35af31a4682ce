/*
 * Runnable that hides the share holder's splash view by setting it to GONE.
 */
package cn.callalin.android.core.utils;

import android.view.View;

final class HideSplashTask implements Runnable {

    final ShareHelper.ShareHolder shareHolder;


    HideSplashTask(ShareHelper.ShareHolder shareHolder) {
        this.shareHolder = shareHolder;
    }


    @Override
    public void run() {
        shareHolder.splashView.setVisibility(View.GONE);
    }
}
