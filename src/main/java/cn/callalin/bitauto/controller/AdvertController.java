package cn.callalin.bitauto.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * 一个广告位：init 造出装广告的容器（先隐藏，由 AdListener 在广告到了时显示）并开始加载，destroy 时放掉
 */
public class AdvertController {
    private final int adId;
    private final AdListener adListener;
    private AdView adView;

    public AdvertController(int adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    /**
     * 没有当前页面时为 null
     */
    public View init() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        LinearLayout container = new LinearLayout(activity);
        container.setVisibility(View.GONE);
        adView = new AdView(activity);
        container.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AdManager.getInstance().loadAd(adView, new AdOptions.Builder(adId).build(), adListener);
        return container;
    }

    public void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
