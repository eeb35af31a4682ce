/*
 * On a banner tap, hands the banner's url to the activity's shareArticleUrl. Both are read through
 * the banner runnable that set this listener.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {
    final ContentBannerRunnable bannerRunnable;

    OpenUrlClickListener(ContentBannerRunnable contentBannerRunnable) {
        this.bannerRunnable = contentBannerRunnable;
    }

    public void onClick(View v) {
        this.bannerRunnable.activity.shareArticleUrl(this.bannerRunnable.url);
    }
}
