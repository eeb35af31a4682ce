/*
 * Starts a looping ad load into a given view, keeping the view hidden until AdLoadListener reports
 * a loaded ad.
 */
package cn.callalin.android.saturn.helper;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

public class AdLoader {

    /**
     * The ad position id depends on whether ActivityTracker reports a debug build.
     */
    private static final int AD_POSITION_ID = ActivityTracker.isDebug() ? 60 : 101;

    public static void loadAd(AdView adView) {
        // Hidden before the request so nothing empty shows while loading or if loading fails.
        adView.setVisibility(View.GONE);

        AdOptions.Builder builder = new AdOptions.Builder(AD_POSITION_ID);

        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdLoadListener(adView));
    }
}
