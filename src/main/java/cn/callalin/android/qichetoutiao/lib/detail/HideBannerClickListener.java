/*
 * Hides the top banner when its close view is clicked. It reaches the activity through the banner
 * runnable that set this listener.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class HideBannerClickListener implements View.OnClickListener {
    final ContentBannerRunnable bannerRunnable;

    HideBannerClickListener(ContentBannerRunnable contentBannerRunnable) {
        this.bannerRunnable = contentBannerRunnable;
    }

    public void onClick(View v) {
        // The hidden banner no longer takes layout space.
        this.bannerRunnable.activity.topAdView.setVisibility(View.GONE);
    }
}
