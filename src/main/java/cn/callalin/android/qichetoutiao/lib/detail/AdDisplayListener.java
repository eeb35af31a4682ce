/*
 * Reacts to ad callbacks for the news details screen by changing views on the activity it holds. A
 * dismissed ad collapses the activity's ad view, and a non-empty load shows the two split-ad
 * views. Errors and leaving the app are ignored.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;

import java.util.List;

class AdDisplayListener implements AdListener {
    final NewsDetailsActivity activity;

    AdDisplayListener(NewsDetailsActivity newsDetailsActivity) {
        this.activity = newsDetailsActivity;
    }

    /**
     * The dismissed ad is set to GONE, so it frees its space.
     */
    public void onAdDismiss() {
        this.activity.adView.setVisibility(View.GONE);
    }

    public void onAdLoaded(List<AdItemHandler> ads) {
        // A null or empty list leaves both split views as they were.
        if (ads != null && ads.size() > 0) {
            this.activity.findViewById(R.id.news_details_split_ad).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.news_details_split_ad_bottom).setVisibility(View.VISIBLE);
        }
    }

    public void onReceiveError(Throwable error) {
    }

    public void onLeaveApp() {
    }
}
