/*
 * Shows a loaded ad as a full-screen overlay on the current activity and takes it down again. When
 * the ad loads, the view is added to the activity's decor view, and a removal task is scheduled
 * three seconds later. Leaving the app and that task both detach the view from whatever parent
 * holds it.
 */
package com.zenranix.jiakao.android.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdView;

import java.util.List;

final class AdLoadListener implements AdListener {
    final AdView adView;

    AdLoadListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdDismiss() {
        try {
            ViewParent parentView = adView.getParent();
            // Removal happens only while the view is attached; a second call, such as the timer
            // firing after onLeaveApp, finds no parent and does nothing.
            if (parentView != null) {
                if (parentView instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parentView;
                    viewGroup.removeView(adView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeaveApp() {
        onAdDismiss();
    }

    @Override
    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
        DisplayMetrics dm = DisplayUtils.getCurrentDisplayMetrics();
        Activity activity = ActivityTracker.getCurrentActivity();
        // With no live activity the ad is neither shown nor scheduled for removal.
        if (activity != null && !activity.isFinishing()) {
            FrameLayout viewGroup = (FrameLayout) activity.getWindow().getDecorView();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
            layoutParams.gravity = Gravity.BOTTOM;
            viewGroup.addView(adView, layoutParams);
            ActivityTracker.postDelayed(new AdDismissTask(this), 3000L);
        }
    }

    @Override
    public void onReceiveError(Throwable e) {

    }
}
